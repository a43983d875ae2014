/*
 * Keeps one shared stack of open activities so any screen can get the top one, close all but the
 * bottom one, or close all and kill the process. The base activities push themselves in onCreate
 * and pop themselves in finish and onDestroy.
 */
package idd.voip.basic;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {
	private ActivityManager(){
		activities = new Stack<Activity>();
	}
	
	private static ActivityManager instance;
	private static Stack<Activity> activities;
	
	public static ActivityManager getInstance()
	{
		if(instance == null){
			instance = new ActivityManager();
		}
		return instance;
	}
	
	public void addActivity(Activity activity){
		if(!activities.contains(activity)) {
			activities.add(activity);
		}
	}
	
	public Activity getCurrentActivity(){
		if(activities.size() > 0)
			return activities.get(activities.size() - 1);
		return null;
	}
	
	public void delActivity(Activity activity) {
		for (int i = 0; i < activities.size(); i++) {
			if(activity == activities.elementAt(i)) {
				activities.remove(i);
				break;
			}
		}
	}
	
	public int getActivityCount() {
		return activities.size();
	}
	
	public void backToMainActivity(){
		// Each loop ends only because finish pops the top entry through delActivity. With three
		// tracked, two are finished and the bottom one stays.
		while(activities.size() > 1){
			activities.peek().finish();
		}
	}
	
	public void removeAllActivity(){
		while(activities.size() > 0){
			activities.peek().finish();
		}
	}
	
	public void exitApplication() {
		while(!activities.isEmpty()) {
			activities.get(0).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
