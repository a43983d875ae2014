/*
 * Holds app-wide contact and content lists, starts the T9 and content background services on
 * request, and installs a crash handler when the process starts. CrashLogHandler writes each
 * uncaught exception's stack trace to the exception log, then passes the exception to the previous
 * default handler and kills the process.
 */
package idd.voip.main;

import android.app.Application;
import android.content.Intent;

import idd.app.util.LogUtil;
import idd.voip.contact.ContactBean;
import idd.voip.contact.ContactHelper;
import idd.voip.content.ContentBean;
import idd.voip.content.ContentHelper;
import idd.voip.service.ContentService;
import idd.voip.service.T9Service;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * 功能：全局变量
 */
public class MyApplication extends Application
{

	private List<ContactBean> contactBeanList;
	private List<ContentBean> contentBeanList;
	
	private CrashLogHandler crashHandler;
	private MyApplication self;
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	
	public List<ContactBean> getContactBeanList() {
		return contactBeanList;
	}

	public void setContactBeanList(List<ContactBean> contactBeanList) {
		this.contactBeanList = contactBeanList;
	}

	public List<ContentBean> getContentBeanList() {
		return this.contentBeanList;
	}

	public void setContentBeanList(List<ContentBean> contentBeanList) {
		this.contentBeanList = contentBeanList;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The previous default handler is saved before being replaced, so CrashLogHandler can pass
		// crashes on to it.
		this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.crashHandler = new CrashLogHandler();
		Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
	}

	public void startT9Service()
	{
		// The helper query starts before the service, in the same order as startContentService.
		ContactHelper.getInstance().startQurey(this);
		
		// 启动service
		Intent t9Intent = new Intent(this, T9Service.class);
		startService(t9Intent);
	}

	public void startContentService()
	{
		ContentHelper.getInstance().startQurey(this);
		
		// 启动service
		Intent contentSyncTaskIntent = new Intent(this, ContentService.class);
		startService(contentSyncTaskIntent);
	}
	
	// 异常处理相关内容
	private class CrashLogHandler implements Thread.UncaughtExceptionHandler
	{

		@Override
		public void uncaughtException(Thread thread, Throwable ex)
		{
			// 将异常信息保存到本地应用的Log目录
			try
			{
				ByteArrayOutputStream ba = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(ba);
				ex.printStackTrace(ps);
				byte[] b = ba.toByteArray();
				// Decodes with the platform default charset, the same one the PrintStream used to
				// encode the trace.
				String exceptionLogMsg = new String(b);
				LogUtil.getInstance().WriteExceptionLog(MyApplication.class.getSimpleName(), exceptionLogMsg);
				ps.close();
				ba.close();
			}
			catch (Exception e1)
			{
				// If writing the log throws, the process is killed at once and the previous
				// handler is never reached.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			// 彻底退出应用程序
			defaultExceptionHandler.uncaughtException(thread, ex);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}
}
