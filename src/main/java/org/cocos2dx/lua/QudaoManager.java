/*
 * Connects a Cocos2d-x game's native side to the QuickSDK channel library. It reads the channel
 * type, reports a channel tag and device details to native code, and registers SDK callbacks for
 * init, login, logout, account switch, payment and exit that pass their results back through
 * static native methods. Game requests such as login, purchase, role reporting and exit are moved
 * onto the activity's UI thread before they reach the SDK. The singleton must get its activity
 * through initQDActivity before the other instance methods run, because most of them use that
 * activity. The loginSwtichTag field links the login starter to the login and switch callbacks and
 * controls what channel 24 reports.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.File;
import java.util.ArrayList;

import org.cocos2dx.QJUntil.QJNotification;
import org.cocos2dx.QJUntil.QJUntil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QudaoManager {
	/**
	 * Log tag used by every Log call in this class.
	 */
	private static final String TAG = "cocos2d-x debug info";
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static QudaoManager actInstance = null;
	
	/**
	 * Set only by initQDActivity and null until then, so any method that uses it needs
	 * initQDActivity to have run first.
	 */
	private AppActivity appActivity = null;
	public String qqGropkey="";
	/**
	 * Holds the user from the latest login or account-switch success. The background login thread
	 * and the switch runnable read this field, not their callback argument.
	 */
	private UserInfo loginUserInfo = null;
	/**
	 * Written on the UI thread by sendReportEventForQuDao, where the user and guild names are also
	 * replaced by "无" when they arrive empty.
	 */
	private String QDEventInfo ="";
	private String QDUserName ="";
	private String QDGuildName ="";
	private String QDFriendsList = "";
	/**
	 * Starts at 1. Each report overwrites it before the switch that chooses how the role info is
	 * sent.
	 */
	private int QDeventID = 1 ; 
	/**
	 * Holds -1 until a login starts. startLilithLogin sets it to the channel type, and a
	 * channel-24 login that gets forwarded sets it to 1. For channel 24, only a value of 24 lets a
	 * login or switch success reach nativeSetQdLogin.
	 */
	private int loginSwtichTag = -1;
	/**
	 * Holds the clipboard text between getInfoToboard and its UI-thread runnable.
	 */
	private String tempInfo = "" ;

	
	private QudaoManager() {
	}	
	/**
	 * Returns the single instance typed as Object, so callers must cast it.
	 */
	public static Object getInstance() {
		if (actInstance == null) {
			actInstance = new QudaoManager();
		}
		return actInstance;
	}
	
	//渠道活动对象初始化
	public void initQDActivity(AppActivity acty){
		 // The activity is stored before SDK setup because initDeviceInfo and every registered
		 // callback dereference it.
		 appActivity=acty;
		 initQuDaoSDK();
	}
	//销毁
	public void onDestroy(){
		destroyQuDaoSDK();
	}
	public void onResume(){
		onResumeQuDaoSDK();
	}
	public void onPause(){
		onPauseQuDaoSDK();
	}
	//重启
	public void onRestart(){
		onRestartQuDaoSDK();
	}

	//退出主界面
	public void onExitGame(boolean extend){
		  // With extend false nothing happens. With true, logoutQuDaoSDK runs, which starts the
		  // exit flow instead of a plain logout.
		  if(extend){
		    	logoutQuDaoSDK();
		    }
	}
	private void initDeviceInfo(String channelName){
		// Any exception, for example the package lookup failing, is swallowed here, and
		// setDeviceInfo is then never called, so native code gets no device details at all.
		try{  
			String model = Build.MODEL;
			String osVersion = Build.VERSION.RELEASE;
		    String packageName = appActivity.getPackageName();
		    
		    PackageInfo pinfo = appActivity.getPackageManager().getPackageInfo(packageName, 0);
		    String versionName = pinfo.versionName;
		    
		    String strAndroidID = Settings.Secure.getString(appActivity.getContentResolver(), Settings.Secure.ANDROID_ID);   
		 
		    // Null channel names and null Android IDs become empty strings, so native code always
		    // gets non-null arguments.
		    String mchannel = (channelName == null) ? "" : channelName;
		    String androidId = (strAndroidID == null) ? "" : strAndroidID;
		    	// The country code is fixed and does not come from the device locale.
		    	String countryId = "CN";
		    	Log.d(TAG,"android_id="+androidId);
		    	QudaoManager.setDeviceInfo(packageName, versionName, mchannel, androidId, osVersion, model, countryId);
		    }catch(Exception ex){
		    }
	}
	//初始化
	private  void initQuDaoSDK() {
		Log.d( TAG,"initQuDaoSDK");
		// The channel type is read once here, but the callbacks below read it again from Extend
		// every time they run.
		int chanelCode = Extend.getInstance().getChannelType();
		Log.d( TAG,"chanelCode="+chanelCode);
		 // Each known channel type maps to a tag and a channel name for native code. For example,
		 // channel type 0 gives tag 18 and the name "qsdk".
		 switch (chanelCode) {
	      case 0:
	      // Channel type 134 falls through to the same tag and name as type 0.
	      case 134:
	    	  QudaoManager.setQuDaoTag(18);
	    	  initDeviceInfo("qsdk");
	          break;
	      case 9:
	    	  QudaoManager.setQuDaoTag(3);
	    	  initDeviceInfo("cop-uc-0.5");
	            break;
	      case 12:
	    	  QudaoManager.setQuDaoTag(2);
	    	  initDeviceInfo("cop-360-0.5");
	            break;
	      case 14:
		    	 QudaoManager.setQuDaoTag(16);
		    	 initDeviceInfo("cop-baidu-0.5");
		            break;
	      case 15:
	    	  QudaoManager.setQuDaoTag(4);
	    	  initDeviceInfo("cop-xiaomi-0.5");
	            break;
	      case 17:
	    	  QudaoManager.setQuDaoTag(5);
	    	  initDeviceInfo("cop-vivo-0.5");
	          break;
	      case 23:
	    	  QudaoManager.setQuDaoTag(6);
	    	  initDeviceInfo("cop-oppo-0.5");
	            break;
	      case 24:
	    	   QudaoManager.setQuDaoTag(7);
	    	   initDeviceInfo("cop-huawei-0.5");
	            break;
	      case 26:
	    	  QudaoManager.setQuDaoTag(24);
	    	  initDeviceInfo("cop-jinli-0.5");
	          break;
	      case 27:
	    	  QudaoManager.setQuDaoTag(20);
	    	  initDeviceInfo("cop-4399-0.5");
	          break;
	      case 29:
	    	  QudaoManager.setQuDaoTag(21);
	    	  initDeviceInfo("cop-lianxiang-0.5");
	            break;
	      case 32:
	    	  QudaoManager.setQuDaoTag(30);
	    	  initDeviceInfo("cop-ysdk-0.5");
	            break;
	      case 43:
	    	  QudaoManager.setQuDaoTag(25);
	    	  initDeviceInfo("cop-kupai-0.5");
	            break;     
	      case 52:
	    	  QudaoManager.setQuDaoTag(31);
	    	  initDeviceInfo("cop-guopan-0.5");
	            break;
	      case 70:
	    	  QudaoManager.setQuDaoTag(17);
	    	  initDeviceInfo("cop-meizu-0.5");
	          break;
	      case 75:
	    	  QudaoManager.setQuDaoTag(22);
	    	  initDeviceInfo("cop-leshi-0.5");
	    	   break;
	      case 353:
	    	  QudaoManager.setQuDaoTag(23);
	    	  initDeviceInfo("cop-sanxing-0.5");
	            break;
	      case 25346:
	    	  QudaoManager.setQuDaoTag(29);
	    	  initDeviceInfo("cop-yingyongbao-0.5");
	            break;
	        // Any channel type not listed gets tag 0 and an empty channel name.
	        default:
	            QudaoManager.setQuDaoTag(0);
	            initDeviceInfo("");
	            break;
	        }
		 // The SDK notifiers are registered only after the tag and device info have been sent, so
		 // native code already knows the channel when callbacks arrive.
		 addLilithSDKObserver();
	}
	
	//重启
	private  void onRestartQuDaoSDK() {
		// Only logs. Restart and destroy events are not passed on to the SDK.
		Log.d( TAG,"onRestartQuDaoSDK");
	}
	//摧毁
	private void  destroyQuDaoSDK() {
		Log.d( TAG,"destroyQuDaoSDK");
	}
	
	public void onNewIntent(Intent intent){
		Log.d( TAG,"onNewIntent");
	}
	
	/**
	 * Only logs. Activity results and new intents are not forwarded to the SDK.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.d( TAG,"onActivityResult");
	}
	
	//登陆
	 public void startQdLogin(int type){
		 Log.d( TAG,"startLilithQdLogin");
		 // The login type is dropped here, because startLilithLogin takes no type and every login
		 // goes through the same SDK call.
		 startLilithLogin(type);
	 }
	 //登出
	 public void logoutQuDaoSDK(){	
		  // Despite its name, this starts the exit confirmation flow in startExitLilithSDK, not an
		  // SDK logout.
		  startExitLilithSDK();
	  }
	
	 
	public void reStartGame(){
		Log.d( TAG,"reStartGame");
		// The toast is posted to the UI thread because Toast needs a looper thread and this method
		// may be called from another thread.
		appActivity.runOnUiThread(new Runnable(){
			public void run(){
				Toast.makeText(appActivity, "稍候游戏将重启...", Toast.LENGTH_SHORT).show();
			}
		});
				
		// The 2000 ms delay on the main looper gives the toast time to show before the process is
		// killed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			 @Override
	          public void run() {
				 reStartGameSO();
	         }
		},  2000);
	}
	
	public void reStartGameSO(){
		Log.d( TAG,"reStartGameSO");
		// The restart intent is sent before the process is killed.
		Intent mStartActivity = new Intent(appActivity, AppActivity.class);
        // FLAG_CLEAR_TOP brings AppActivity to the top and finishes any activities above it in the
        // task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appActivity.startActivity(mStartActivity);
		// Kills the current process straight after handing the intent to the system, so the
		// relaunch runs in a new process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	 /**
	  * Schedules a relaunch of the package's launch activity through AlarmManager and then exits.
	  * Any missing piece (context, package manager or launch intent) only logs an error and leaves
	  * the app running.
	  */
	 public static void doRestart(Context context) {
		    try {
		        if (context != null) {
		            PackageManager pm = context.getPackageManager();
		            if (pm != null) {
		                Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
		                if (mStartActivity != null) {
		                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    // FLAG_CANCEL_CURRENT cancels an earlier pending intent with this
		                    // request code and intent before making the new one.
		                    int mPendingIntentId = 223344;
		                    PendingIntent mPendingIntent = PendingIntent.getActivity(context,
		                            mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
		                    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		                    // The RTC alarm fires 20 ms after the current wall-clock time. It does
		                    // not wake a sleeping device.
		                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 20, mPendingIntent);
		                    // System.exit ends the process here, so the relaunch depends on the
		                    // alarm set just above.
		                    System.exit(0);
		                } else {
		                    Log.e( TAG,"Was not able to restart application, mStartActivity null");
		                }
		            } else {
		            	Log.e( TAG,"Was not able to restart application, PM null");
		            }
		        } else {
		        	Log.e( TAG,"Was not able to restart application, Context null");
		        }
		    } catch (Exception ex) {
		    	// Any exception during these steps is only logged, and no restart happens.
		    	Log.e( TAG,"Was not able to restart application");
		    }
		}
	// 上报广告id（固定为空）
		public void setGoogleAdId() {
			// Runs on a new background thread and always reports an empty advertising ID to native
			// code.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.d(TAG, "google_id= " + "");
						QudaoManager.setAdvertisingId("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}).start();
		}
	 //添加SDK回调监听
	 public void addLilithSDKObserver(){
		    // The init callback runs on whatever thread the SDK uses, so native notification is
		    // posted to the UI thread.
		    QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
	            @Override
	            public void onSuccess() {
	            	Log.d( TAG,"onInitSucess");
	            	// For channel 24 only, the activity is paused and then resumed 8000 ms after
	            	// init succeeds, on the main looper.
	            	if(Extend.getInstance().getChannelType() == 24){
	            		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
				            @Override
				            public void run() {
				        		appActivity.onPause();
				            	appActivity.onResume();
				            	 Log.d( TAG,"huawei_resume");
				            }
						},  8000);
	            	}
	               appActivity.runOnUiThread(new Runnable() {
		               	    @Override	 
		               	    public void run() { 
		               	    	QudaoManager.onInitSucess();
		               	    }
	               	  });
	            }
	            @Override
	            public void onFailed(String message,String message2) {
	            	Log.d( TAG,"初始化失败 message:" + message +" "+ message2 );
	            	// On init failure the player sees a toast, and after 2000 ms the game restarts
	            	// through reStartGameSO, the same sequence reStartGame uses.
	            	appActivity.runOnUiThread(new Runnable(){
						public void run(){
							Toast.makeText(appActivity, "初始化失败,稍候将重启...", Toast.LENGTH_SHORT).show();
						}
					});
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
						 @Override
				          public void run() {
							 reStartGameSO();
				         }
					},  2000);
	            }
	          });
	   
	   QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
	          @Override
	            public void onSuccess(UserInfo userInfo) {
	        	 Log.d( TAG,"login onSuccess");
	        	 // A null user counts as a failed login, so loginFailure is sent.
	        	 if(userInfo!=null){
	        		 loginUserInfo=userInfo; 
	        	    	 // The mapping runs on a new thread that reads the loginUserInfo field. A
	        	    	 // later login or switch that replaces the field before the thread runs
	        	    	 // changes what is sent.
	        	    	 new Thread(){
	        	    		 public void run(){
	                                         // Concatenating with "" turns a null UID, token or
	                                         // user name into the text "null" instead of throwing
	                                         // an exception.
	                                         String qdUserID ="" + loginUserInfo.getUID();
	                                         String qdToken = "" + loginUserInfo.getToken();
	                                         String qdUserName =""+ loginUserInfo.getUserName();
	                                         int chanelCode = Extend.getInstance().getChannelType();
	                                         Log.d( TAG,"quDaoID="+qdUserID+", chanelCode="+chanelCode+", quDaoName="+qdUserName);
	                                         // Each channel type listed in initQuDaoSDK maps to a
	                                         // login channel ID for nativeSetQdLogin. For example,
	                                         // channel type 0 or 134 sends "qsdkqsdk".
	                                         switch (chanelCode) {
	                                         case 0:
	                                         case 134:
	                                        	 QudaoManager.nativeSetQdLogin("qsdkqsdk", qdUserID,qdToken, qdUserName);
	                                             break;
	                                         case 9:
	                                        	 QudaoManager.nativeSetQdLogin("qsdkuc", qdUserID, qdToken, qdUserName);
	                                             break;
	                                         case 12:
	                                        	 QudaoManager.nativeSetQdLogin("qsdkqihoo", qdUserID, qdToken, qdUserName);
	                                             break;
	                                         case 14:
		                                    	 QudaoManager.nativeSetQdLogin("qsdkbaidu", qdUserID, qdToken, qdUserName); 
		                                             break;
	                                        case 15:
	                                        	QudaoManager.nativeSetQdLogin("qsdkxiaomi", qdUserID, qdToken, qdUserName);
		                                             break; 
	                                        case 17:
	                                        	QudaoManager.nativeSetQdLogin("qsdkvivo", qdUserID, qdToken, qdUserName); 
		                                             break; 
	                                        case 23:
	                                        	QudaoManager.nativeSetQdLogin("qsdkoppo", qdUserID, qdToken, qdUserName); 
		                                             break; 
	                                        case 24:
	                                        	  // Channel 24 forwards a login only if
	                                        	  // startLilithLogin set the tag to 24, and it then
	                                        	  // sets the tag to 1. A second success without a new
	                                        	  // login call sees 1 and reports logoutSucess
	                                        	  // instead.
	                                        	  if(loginSwtichTag==24){
	                                          	    QudaoManager.nativeSetQdLogin("qsdkhuawei", qdUserID, qdToken, qdUserName);
		                                        	loginSwtichTag=1;
	                                        	  }else{
				                               QudaoManager.logoutSucess();
		                                       }
		                                        break;
	                                        case 26:
	                                        	QudaoManager.nativeSetQdLogin("qsdkjinli", qdUserID, qdToken, qdUserName);
	                                    		break;
	                                         case 27:
	                                        	 QudaoManager.nativeSetQdLogin("qsdk4399", qdUserID,qdToken, qdUserName);
	                                             break;	 
	                                        case 29:
	                                        	QudaoManager.nativeSetQdLogin("qsdklenovo", qdUserID, qdToken, qdUserName); 
		                                             break; 
	                                        case 32:
	                                        	QudaoManager.nativeSetQdLogin("qsdkysdk", qdUserID, qdToken, qdUserName); 
		                                             break; 
	                                         case 43: 
	                                        	 QudaoManager.nativeSetQdLogin("qsdkcoolpad", qdUserID,qdToken, qdUserName);
	                                             break;
	                                         case 52:
	                                        	 QudaoManager.nativeSetQdLogin("qsdkguopan", qdUserID,qdToken, qdUserName);
	                                             break;
	                                        case 70:
	                                        	QudaoManager.nativeSetQdLogin("qsdkmeizu", qdUserID, qdToken, qdUserName); 
		                                          break; 
	                                         case 75:
	                                        	 QudaoManager.nativeSetQdLogin("qsdkleshi", qdUserID,qdToken, qdUserName);
	                                             break;	
	                                        case 353:  
	                                        	QudaoManager.nativeSetQdLogin("qsdksamsung", qdUserID, qdToken, qdUserName);
		                                             break;
	                                        case 25346:
	                                        	QudaoManager.nativeSetQdLogin("qsdkyingyongbao", qdUserID, qdToken, qdUserName); 
		                                             break; 
	                                          default:
	                                        	 // An unmapped channel type reports loginFailure even
	                                        	 // though the SDK itself reported success.
	                                        	 QudaoManager.loginFailure();
		                                             break;		                                 	 
	                                         }
	        	    			
      	    			 }
                 }.start();  
	        	 }
	        	 else{
	        		 QudaoManager.loginFailure(); 
	        	 }
	        }
	          @Override
	          public void onCancel() {
	        	  Log.d( TAG,"login failed: onCancel");
	        	  // Cancel and failure both send loginFailure, so native code cannot tell them
	        	  // apart.
	        	  QudaoManager.loginFailure();
	          }
	          @Override
	          public void onFailed(String message,String message2) {
	        	  Log.d( TAG,"login failed:" + message + " "+ message2);
	        	  Toast.makeText(appActivity, "登录失败请重试", Toast.LENGTH_SHORT).show();
	        	  QudaoManager.loginFailure();
	          }
	     });
	    
	    // Logout success is sent to native code on the UI thread. Logout failure only shows a
	    // toast, and native code is not told.
	    QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
	          @Override
	          public void onSuccess() {
	        	  Log.d( TAG,"LogoutSuceess");
	        	  appActivity.runOnUiThread(new Runnable() {
	      			@Override
	      			public void run() {
	      				QudaoManager.logoutSucess();
	      			}
	      		});
	          }
	          @Override
	          public void onFailed(String msg1,String msg2) {
	        	appActivity.runOnUiThread(new Runnable(){
						public void run(){
							Toast.makeText(appActivity, "登出失败,请重试...", Toast.LENGTH_SHORT).show();
						}
					});
	          }
	      });
	    
	    // An account switch that the user cancels is ignored, and nothing is reported.
	    QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onSuccess(UserInfo userInfo) {
						// The field is replaced before the runnable is posted, so the runnable
						// reads this new user.
						loginUserInfo=userInfo;
						Log.d( TAG,"SwitchAccountSuceess");
						appActivity.runOnUiThread(new Runnable() {
					      			@Override 
					      			public void run() {	
				                                         String qdUserID ="" + loginUserInfo.getUID();
				                                         String qdToken = "" + loginUserInfo.getToken();
				                                         String qdUserName =""+ loginUserInfo.getUserName();
				                                         Log.d( TAG,"quDaoID="+qdUserID);
				                                         // On any channel other than 24, a successful switch
				                                         // is reported as logoutSucess and not as a new
				                                         // login. Channel 24 forwards it as a login only
				                                         // while the tag is 24.
				                                         if(Extend.getInstance().getChannelType() == 24){
				                                        	 if(loginSwtichTag==24){
				                                         	    QudaoManager.nativeSetQdLogin("qsdkhuawei", qdUserID, qdToken, qdUserName);
				                                         	    loginSwtichTag=1;
				                                            }else{
				                                         	    QudaoManager.logoutSucess();
				                                            }
				                                         }else{
				                                         	    QudaoManager.logoutSucess();
				                                         }
  	        	    			
				                                      }
							}); 
					}

					@Override
					public void onFailed(String msg1,String msg2) {
						appActivity.runOnUiThread(new Runnable(){
							public void run(){
								Toast.makeText(appActivity, "登出失败,请重试...", Toast.LENGTH_SHORT).show();
							}
						});
					}
		  });
	    
	    //======支付流程==
				QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
					// Native code gets payment code 1 for success and code 2 for both failure and
					// cancel. On failure only the SDK's message is logged.
					@Override
					public void onSuccess(String result,String msg,String msg2) {
						QudaoManager.payMoneyCallBack(1);
					}

					@Override
					public void onFailed(String result,String msg,String msg2) {
						Log.d( TAG,"message="+msg);
						 QudaoManager.payMoneyCallBack(2);
					}

					@Override
					public void onCancel(String result) {
						QudaoManager.payMoneyCallBack(2);
					}
				});
	  // Exit success tells native code first, then finishes the activity and ends the process.
	  QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
	        @Override
	        public void onSuccess() {
	        	// Native code hears of the exit before finish; System.exit ends the process.
	        	QudaoManager.onExitSucess();
		          appActivity.finish();
		          System.exit(0);
	        	}
	          @Override
	          public void onFailed(String msg,String msg2) {
	        	  Log.d( TAG,"onExitFailed="+msg+" "+msg2);
	        	  // Resumes the activity so the game carries on. For channel 9 this balances the
	        	  // onPause that startExitLilithSDK calls before the SDK exit.
	        	  appActivity.onResume();
	        	  
	          }
	     });
	 }
	 
	
	 //渠道行为数据
	 public  void sendReportEventForQuDao(int Eventid,String mEventInfo,String mUserName,String mGuildName,String mFriendsList)  {
		 
		    // The UI-thread runnable sets these fields from this call's values when it runs, so a
		    // later call cannot overwrite them first.
		    appActivity.runOnUiThread(new Runnable() {
		       	 @Override
		         public void run(){  
                     // The event fields are assigned when the runnable runs, not when the method
                     // is called.
                     QDEventInfo=mEventInfo;
                     QDUserName=mUserName;
                     QDGuildName=mGuildName;
                     QDFriendsList=mFriendsList;
                     QDeventID=Eventid;
                     // Splits the event info on '^' and keeps only segments that end with '^'. For
                     // example, "a^b^c" gives [a, b], and the trailing "c" is dropped.
                     ArrayList<String> eventList = new ArrayList<String>();
                     int base=0;
                     for( int i=0;i<QDEventInfo.length();i++){ 
                        	 if(QDEventInfo.charAt(i)=='^'){
                        		 eventList.add(QDEventInfo.substring(base, i));
                        		 base=i+1;    
                        	 }
                     }
                     Log.d( TAG,"eventList.size()="+eventList.size());
                     for( int i=0;i<eventList.size();i++){ 
                         Log.d( TAG,eventList.get(i));  
                     }
                     // The friend list uses the same '^' splitting, so a final friend ID without a
                     // closing '^' is lost.
                     ArrayList<String> friendsList = new ArrayList<String>();
                     base=0;
                     for( int i=0;i<QDFriendsList.length();i++){ 
                        	 if(QDFriendsList.charAt(i)=='^'){
                        		 friendsList.add(QDFriendsList.substring(base, i));
                        		 base=i+1;    
                        	 }
                     }
                     for( int i=0;i<friendsList.size();i++){ 
                         Log.d( TAG,friendsList.get(i));  
                     }
                     // The event string must split into exactly 14 segments. With any other count
                     // nothing is sent and no callback follows. Segment 0 is never read, and
                     // segments 1 to 13 fill the role fields.
                     if(eventList.size()==14){
                     String ServerID=eventList.get(1);
                     // Each empty segment gets a default value: "0" for IDs and numbers, "1" for
                     // the level, and "无" for names.
                     if(ServerID.length()==0){
                    	 ServerID="0";
                     }
                     String ServerName=eventList.get(2);
                     if(ServerName.length()==0){
                    	 ServerName="无";
                     }
                     // The role name and guild name come from the method arguments, not from the
                     // event segments.
                     if(QDUserName.length()==0){
                    	 QDUserName="无";
                     }
                     String GameRoleID=eventList.get(3);
                     if(GameRoleID.length()==0){
                    	 GameRoleID="0";
                     }
                     String GameBalance=eventList.get(12);
                     if(GameBalance.length()==0){
                 		GameBalance="0";
                 	}
                     String VipLevel=eventList.get(8);
                     if(VipLevel.length()==0){
                 		VipLevel="0";
                 	}
                     String GameUserLevel=eventList.get(6);
                     if(GameUserLevel.length()==0){
                 		GameUserLevel="1";
                 	}
                     if(QDGuildName.length()==0){
                    	 QDGuildName="无";
                     }
                     String RoleCreateTime=eventList.get(13);
                     if(RoleCreateTime.length()==0) {
                    	 RoleCreateTime="0";
                     }
                     String PartyId=eventList.get(9);
                     if(PartyId.length()==0){
                    	 PartyId="0";
                     }
                     String GameRolePower=eventList.get(7);
                     if(GameRolePower.length()==0){
                    	 GameRolePower="0";
                     }              
                    
                     String PartyRoleId=eventList.get(10);
                     if(PartyRoleId.length()==0){
                    	 PartyRoleId="0";
                     }
                     String PartyRoleName=eventList.get(11);
                     if(PartyRoleName.length()==0){
                    	 PartyRoleName="无";
                     }
                     String ProfessionId=eventList.get(4);
                     if(ProfessionId.length()==0){
                    	 ProfessionId="0";
                     }
                     String Profession=eventList.get(5);
                     if(Profession.length()==0){
                    	 Profession="无";
                     }
                     // Only non-empty friend IDs become JSON objects, each with intimacy 0,
                     // nexusid 0 and nexusname "无". For example, "7^^9^" gives two objects, for
                     // roles 7 and 9.
                     JSONArray friendlist =new JSONArray();
                     for( int i=0;i<friendsList.size();i++){
                    	 Log.d( TAG,friendsList.get(i));
                    	 String fl = friendsList.get(i);
                    	 if(fl.length()!=0){
	                    	 JSONObject tmp = new JSONObject();
	              		     try {
	              		    	 tmp.put("roleid", fl);
	              		    	 tmp.put("intimacy", 0);
	              		    	 tmp.put("nexusid", 0);
	              		    	 tmp.put("nexusname", "无");
	              			} catch (JSONException e) {
	              			    // If a put fails, the stack trace is printed and the partly filled
	              			    // object is still added to the array.
	              			    e.printStackTrace();
	              		     }
	              		   friendlist.put(tmp);
                    	 }
                     }
                     GameRoleInfo myGameRole = new GameRoleInfo();
                  	 myGameRole.setServerID(ServerID);//设置游戏服id
                  	 myGameRole.setServerName(ServerName);//设置游戏服名称
                  	 myGameRole.setGameRoleName(QDUserName);//设置游戏角色名称
                  	 myGameRole.setGameRoleID(GameRoleID);//设置游戏角色id
                  	 myGameRole.setGameBalance(GameBalance); //设置玩家游戏币余额
                  	 myGameRole.setVipLevel(VipLevel);//设置游戏服vip等级
                  	 myGameRole.setGameUserLevel(GameUserLevel);//设置游戏角色等级
                  	 myGameRole.setPartyName(QDGuildName);//设置玩家帮派名称
                  	 myGameRole.setRoleCreateTime(RoleCreateTime);//设置游戏角色的创建时间（角色的创建时间由游戏自身校准）
                  	 myGameRole.setPartyId(PartyId);//设置玩家的帮派id
                  	 myGameRole.setGameRoleGender("无");//游戏角色性别（可选）
                  	 myGameRole.setGameRolePower(GameRolePower);//设置玩家游戏角色战力（可选）
                  	 myGameRole.setPartyRoleId(PartyRoleId);
                  	 myGameRole.setPartyRoleName(PartyRoleName);
                  	myGameRole.setProfessionId(ProfessionId);//设置玩家游戏角色职业id
                  	myGameRole.setProfession(Profession);//设置玩家游戏角色职业名称
                  	 myGameRole.setFriendlist(friendlist.toString());//设置玩家好友列表
                  	 // Event ID 2 passes true to setGameRoleInfo, and IDs 1, 3 and 4 pass false.
                  	 // Any other ID builds the role info but never sends it.
                  	 switch (QDeventID) {
                   	  case 1:
                   		  User.getInstance().setGameRoleInfo(appActivity, myGameRole, false); 
                            break;
                      case 2:
                     	 User.getInstance().setGameRoleInfo(appActivity, myGameRole, true); 
                          break;
                      case 3:
                    	  User.getInstance().setGameRoleInfo(appActivity, myGameRole, false);
                            break;
                       case 4:
                       	  User.getInstance().setGameRoleInfo(appActivity, myGameRole, false);
                               break;
                   	  }
                      
                    } 
		         }
		       });
	 }
	 
	 public  void sendReportEvent(String mEventInfo,String mUserName,String mGuildName,String mFriendsList,String mEventTime) {
		 // Only logs, and none of its arguments are used.
		 Log.d( TAG,"sendReportEvent");
	 }
	 
	 
	 /**
	  * Starts the exit flow on the UI thread. The result comes back either through the
	  * ExitNotifier or through the local dialog's buttons.
	  */
	 private void startExitLilithSDK(){
	        appActivity.runOnUiThread(new Runnable() { 
	             @Override
	              public void run() {
		           	   // When the SDK supplies its own exit dialog, the SDK's exit call is used,
		           	   // and ExitNotifier handles the result.
		           	   if(QuickSDK.getInstance().isShowExitDialog()){
		           	    	// Channel 9 pauses the activity before the SDK exit.
		           	    	// ExitNotifier.onFailed resumes it.
		           	    	if(Extend.getInstance().getChannelType() == 9){
		           	    		appActivity.onPause();
		           	    	}
		                   	Sdk.getInstance().exit(appActivity);
		                }else{
		            	    // Otherwise the activity is paused and a local confirmation dialog is
		            	    // shown. "Cancel" resumes the activity, and confirm ends the game the
		            	    // same way as an SDK exit success.
		            	    appActivity.onPause();
		                	AlertDialog.Builder alertDialog = new AlertDialog.Builder(appActivity);
			            		alertDialog.setMessage("确定要退出嗎?");
			            		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			            			@Override
			            			public void onClick(DialogInterface dialog, int which) {
			            				QudaoManager.onExitSucess();
			        		        	appActivity.finish();
			        		          System.exit(0);
			            			}
			            		});
			                    alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			            			@Override
			            			public void onClick(DialogInterface dialog, int which) {
			            				appActivity.onResume();
			            				}
			            			});
			            		alertDialog.show();
		            	}
	            	}
		   });
	    }
	 
	private void startLilithLogin(int type){
		appActivity.runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				Log.d( TAG,"startLilithLogin");
				// The tag is set before the SDK login call, so the login callback sees the channel
				// type of this request.
				loginSwtichTag=Extend.getInstance().getChannelType();
				User.getInstance().login(appActivity);
			}
		});
	}
	
	private void startLilithLogout(){
		// On a background thread, channel 24 skips the SDK logout and reports logoutSucess
		// straight away. Other channels call the SDK logout, whose result arrives through the
		// LogoutNotifier.
		new Thread(){
				 public void run(){

					    Log.d( TAG,"logout quitgame");
	            	    if(Extend.getInstance().getChannelType() != 24){
							User.getInstance().logout(appActivity);
	            	    }else{
	            	    	QudaoManager.logoutSucess();
	            	    }
	       	    	 }
		 }.start();
		  
	}
	//付费
	public void startBuyItems(String _productID,   int _price,   String _developerInfo,   String _productName  )
	{
		// The price arrives in hundredths and is converted to a double amount. For example, 648
		// becomes about 6.48.
		double price = _price * 0.01 ;
     
		// Splits the product name on ';' and keeps only segments that end with ';'. The expected
		// order is: count, goods name, description, server ID, server name, role name, role ID,
		// level, VIP, balance, party name, creation time.
		ArrayList<String> roleInfoList = new ArrayList<String>();
         int mbase=0;
         for( int i=0;i<_productName.length();i++){ 
            	 if(_productName.charAt(i)==';'){
            		 roleInfoList.add(_productName.substring(mbase, i));
            		 mbase=i+1;    
            	 }
         }
         
         // Exactly 12 segments are required. With any other count the method returns without
         // paying and without a payMoneyCallBack. For example,
         // "2;Gem;Pack;5;S5;Hero;77;30;3;100;;0;" passes, and the empty party name becomes "无".
         if(roleInfoList.size() == 12){
        	String ServerID = roleInfoList.get(3);
        	// An empty server ID or a server ID of "0" reports payment failure code 2 and stops
        	// before any order is built.
        	if(ServerID.length()==0 || ServerID.compareTo("0") == 0){
        		QudaoManager.payMoneyCallBack(2);
        		return ;
        	}
        	String ServerName=roleInfoList.get(4);
           	if(ServerName.length()==0){
           		ServerName="无";
           	}
           	String RoleName=roleInfoList.get(5);
           	if(RoleName.length()==0){
           		RoleName="无";
           	}
           	String GameRoleID=roleInfoList.get(6);
           	if(GameRoleID.length()==0){
           		GameRoleID="0";
           	}
           	String GameUserLevel=roleInfoList.get(7);
           	if(GameUserLevel.length()==0){
           		GameUserLevel="1";
           	}
            String VipLevel=roleInfoList.get(8);
           	if(VipLevel.length()==0){
           		VipLevel="0";
           	}
           	String GameBalance=roleInfoList.get(9);
           	if(GameBalance.length()==0){
           		GameBalance="0";
           	}
           	String PartyName=roleInfoList.get(10);
           	if(PartyName.length()==0){
           		PartyName="无";
           	}
           	String RoleCreateTime=roleInfoList.get(11);
           	if(RoleCreateTime.length()==0){
           		RoleCreateTime="0";
           	}
            // Each purchase gets a fresh order ID from QJUntil.getUUID.
            String cp_OrderID=QJUntil.getUUID();
            String GoodsName =  roleInfoList.get(1);
           	if(GoodsName.length()==0)
           	{
           		GoodsName="无";
           	}
            String BodyData =  roleInfoList.get(2);
           	if(BodyData.length()==0)
           	{
           		BodyData="无";
           	}
            String count =  roleInfoList.get(0);
            if(count.length()==0)
           	{
           		count="1";
           	}
                
            // A count that is not numeric makes Integer.valueOf throw NumberFormatException out of
            // this method.
            int productNum = Integer.valueOf(count);

            // A count of zero or less is raised to 1.
            if(productNum<=0)
            	productNum = 1;
	  		int chanelCode = Extend.getInstance().getChannelType();
            // The extras string is "serverID,productID,loginChannelID". For example, server 5,
            // product 101 and channel type 0 give "5,101,qsdkqsdk". An unlisted channel type
            // leaves it empty.
            String reserved = "";
	        switch (chanelCode) {
	            case 0:
	            case 134:
		            reserved = ServerID + "," + _productID + ",qsdkqsdk";
      	             break;
	            case 9:
	            	reserved = ServerID + "," + _productID + ",qsdkuc";
		            // For channel 9, the extras string keeps the real server ID, while the role
		            // info sent to the SDK gets "0".
		            ServerID = "0";
	                   break;
	            case 12:
		            reserved = ServerID + "," + _productID + ",qsdkqihoo";
	                   break;
              case 14:
		             reserved = ServerID + "," + _productID + ",qsdkbaidu";
   	             break;
	            case 15:
	            	reserved = ServerID + "," + _productID + ",qsdkxiaomi";
	               break;                                      
	            case 17:
	            	reserved = ServerID + "," + _productID + ",qsdkvivo";
	               break; 
	            case 23:
	            	reserved = ServerID + "," + _productID + ",qsdkoppo";
	            	 break;  	  
	            case 24:
	         	    reserved = ServerID + "," + _productID + ",qsdkhuawei";
	                break;
	            case 26:
		         	reserved = ServerID + "," + _productID + ",qsdkjinli";
		            break;                        
	            case 27:
		        	 reserved = ServerID + "," + _productID + ",qsdk4399";
		            break;                        
	            case 29:
	            	reserved = ServerID + "," + _productID + ",qsdklenovo";
	               break;     
	            case 32:
	            	reserved = ServerID + "," + _productID + ",qsdkysdk";
	            	 break;  	  
	            case 43:
		        	 reserved = ServerID + "," + _productID + ",qsdkcoolpad";
		            break;   
	            case 52:
		        	 reserved = ServerID + "," + _productID + ",qsdkguopan";
		            break;   
	            case 70:
	            	// On channel types 70 and 25346, the product IDs listed here always buy a
	            	// count of 1, whatever count the segment held.
	            	if(_productID.compareTo("101")==0||_productID.compareTo("102")==0||
	            			_productID.compareTo("103")==0||_productID.compareTo("104")==0||
	            			_productID.compareTo("105")==0||_productID.compareTo("106")==0||_productID.compareTo("301")==0){
            		 productNum = 1 ;
            		 }
	            	reserved = ServerID + "," + _productID + ",qsdkmeizu";
	            	 break; 	       
	            case 75:
		        	 reserved = ServerID + "," + _productID + ",qsdkleshi";
		            break;   
	            case 353:
             	   reserved = ServerID + "," + _productID + ",qsdksamsung";
                 break;  
	            case 25346:  
            		 if(_productID.compareTo("101")==0||_productID.compareTo("102")==0||
              			_productID.compareTo("103")==0||_productID.compareTo("104")==0||
              			_productID.compareTo("105")==0||_productID.compareTo("106")==0||_productID.compareTo("301")==0){
            			 productNum = 1 ;
              		 }
	            	reserved = ServerID + "," + _productID + ",qsdkyingyongbao";
            	 break;            
	            default:
	                break;
	         }
	       
	      
			OrderInfo myOrder = new OrderInfo();
	         myOrder.setCpOrderID(cp_OrderID);
	         myOrder.setGoodsName(GoodsName);
	         myOrder.setGoodsDesc(BodyData);
	         myOrder.setCount(productNum);
	         // The amount is the converted price. The count is set separately, and the amount is
	         // not multiplied by it.
	         myOrder.setAmount(price);
	         myOrder.setGoodsID(_productID);
	         myOrder.setExtrasParams(reserved);
	         GameRoleInfo myGameRole = new GameRoleInfo();
	         myGameRole.setServerID(ServerID);//设置游戏服id
	         myGameRole.setServerName(ServerName);//设置游戏服名称
	         myGameRole.setGameRoleName(RoleName);//设置游戏角色名称
	         myGameRole.setGameRoleID(GameRoleID);//设置游戏角色id
	         myGameRole.setRoleCreateTime(RoleCreateTime);//设置游戏角色的创建时间（角色的创建时间由游戏自身校准）
	         myGameRole.setGameUserLevel(GameUserLevel);//设置游戏角色等级
	         myGameRole.setVipLevel(VipLevel);//设置游戏服vip等级
	         myGameRole.setGameBalance(GameBalance); //设置游戏角色游戏币余额
	         myGameRole.setPartyName(PartyName);//设置玩家帮派名称
	         // The payment result arrives later through the PayNotifier registered in
	         // addLilithSDKObserver.
	         Payment.getInstance().pay(appActivity, myOrder, myGameRole);

         }
	}
	//评价
     public void appraiseGameInfo(){
	    final String appPackageName = appActivity.getPackageName(); // 包名
	    openApplicationMarket(appPackageName);
	 }
		/**
		 * 打开应用市场
		 *  market://details?id=应用程序的包名
		 */    
	   private void openApplicationMarket(String packageName){     		
		   try {
			    // Builds a market URI for this package and opens it with ACTION_VIEW.
			    String str = "market://details?id=" + packageName;
			    Log.d( TAG,"packageName = "+str);
			    Intent localIntent = new Intent("android.intent.action.VIEW");
			    localIntent.setData(Uri.parse(str));
			    appActivity.startActivity(localIntent);
		   } catch (Exception e) {
			    // Any failure, such as no app handling the market URI, is printed and ignored.
			    e.printStackTrace();
		   }     
	   }	
		void openLinkBySystem(String link) {
			// Unlike openApplicationMarket, nothing here catches a failure to start an activity,
			// so such an exception reaches the caller.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			appActivity.startActivity(intent);
		}
		    
	//推送接口
	public void initNotification(String pushInfo){
		// An empty string does nothing, and existing notifications stay. Otherwise all of the
		// app's notifications are cancelled first, and then each ';'-terminated segment goes to
		// addPushMessage. For example, "a;b;c" registers a and b.
		if(pushInfo.length()>0){
			Log.d( TAG,"pushInfo="+pushInfo);
			NotificationManager mNotificationManager = (NotificationManager)appActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);  
			mNotificationManager.cancelAll();
			int base = 0;
			for(int i=0;i<pushInfo.length();i++){
				if(pushInfo.charAt(i)==';'){
					addPushMessage(pushInfo.substring(base, i)); 
					base = i+1 ;
				}
			}
     	}
	}
	
	public void addNotification(int requestCode,int hour ,int minute,String message){
		// Delegates the repeating notification schedule to QJNotification.
		QJNotification.SetRepeatingNotification(appActivity, requestCode,hour,minute,message);
	}
	//取消推送
    public void cancelLunchDinnerPushInfo(){
    	// Cancels the same two values that addLunchDinnerPushInfo passes to addPushMessage.
    	QJNotification.CancelNotification(appActivity, 5713);
    	QJNotification.CancelNotification(appActivity, 5714);  
    }
	//启动推送
    public void addLunchDinnerPushInfo(){
    	addPushMessage("5713"); 
    	addPushMessage("5714");  
    }
    
	/**
	 * These are JNI entry points implemented by the game's native library. Calling one before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	private native static void onInitSucess();
	private native static void loginFailure();
	private native static void logoutSucess();
	private native static void onExitSucess();
	private native static void setQuDaoTag(int chaneCode);
	private native static void nativeSetQdLogin(String channelID,String qdUserID,String qdToken,String qdUserName);
	private native static void setDeviceInfo(String packageName,String versionName,String channelId,String androidId,String osVersion,String model,String countryId);
	/**
	 * payCode is 1 for success and 2 for failure, cancel, or a rejected server ID.
	 */
	private native static void payMoneyCallBack(int payCode);
	private native static void setAdvertisingId(String advertisingId);
	private native static void addPushMessage(String message);
	private native static void nativeSendTXPayMessage(int flag, String paramStr1, String paramStr2);
	void getInfoToboard(String info){
		// The runnable reads tempInfo when it runs, so if several calls come in before it, it
		// copies the latest value stored.
		tempInfo=info;
		appActivity.runOnUiThread(new Runnable(){
			public void run(){
				// Uses the older android.text.ClipboardManager, whose setText replaces the
				// clipboard with plain text.
				ClipboardManager mClipboardManager = (ClipboardManager) appActivity.getSystemService(Context.CLIPBOARD_SERVICE);  
				mClipboardManager.setText(tempInfo);
			}
		});
		
	}
	
	private void onPauseQuDaoSDK() {
	}
	private void onResumeQuDaoSDK() {
	}
	public double getLeftMemoryInfo(){
		// Creates check.txt in the app's files directory if it is missing, so StatFs gets an
		// existing path on that filesystem. A failure to create it is ignored.
		String flagPath = appActivity.getFilesDir().getAbsolutePath()+"/check.txt";
		File fileCheckMem = new File(flagPath);
		if(!fileCheckMem.exists()){		
			try{
				fileCheckMem.createNewFile();
			}catch(Exception ex){
				
			}	
		}
		// Measures free storage on the filesystem of the files directory, not RAM.
		StatFs stat = new StatFs(fileCheckMem.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		String totalMemory = Formatter.formatFileSize(appActivity, totalBlocks * blockSize) ;
		String availableMemory = Formatter.formatFileSize(appActivity, availableBlocks * blockSize) ;
		Log.d(TAG,"totalMemory="+totalMemory);
		Log.d(TAG,"availableMemory="+availableMemory);
		// Integer division truncates to whole MB. For example, 262144 blocks of 4096 bytes give
		// 1024, and anything under 1048576 bytes gives 0.
		long size = availableBlocks * blockSize / (1024*1024) ; //MB
		Log.d(TAG,"availableMemory size =" +size);
		return  size ;
	}
	
	public long	getSystemTime(){
		// Returns whole seconds since boot, including deep sleep. For example, 125500 ms becomes
		// 125.
		return SystemClock.elapsedRealtime()/1000;
	}
	
	int getUserLoginType(){
		// Always returns 0.
		return 0;
	}
	
	public String getJsonInfoByKey(String json, String key){
		// These JSON lookups delegate directly to QJUntil helpers and return their results
		// unchanged.
		return QJUntil.getJsonInfoByKey(json, key);
	}
	public String getJsonArrayInfoByIndex(String json, int index){
		return QJUntil.getJsonArrayInfoByIndex(json, index);
	}
	public int getJsonArrayLength(String json){
		return QJUntil.getJsonArrayLength(json);
	}
	
}
