/*
 * Pull-to-refresh container for a ScrollView child: the constructor inserts a header above it, and
 * the first layout hides the header with a negative top margin equal to its height. Touches on the
 * ScrollView drive a state machine: at the scroll top, dragging lowers the header by half the drag
 * distance, and releasing once the header is fully shown starts RefreshTask. RefreshTask slides
 * the header to margin 0 on a background thread and calls PullToRefreshListener.onRefresh there.
 * The caller must then call finishRefreshing, which stores the time under a per-refreshId
 * preference key and slides the header away with HideHeaderTask.
 */
package idd.voip.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import elrefen.voip.main.R;

public class PushRefreshView extends LinearLayout implements View.OnTouchListener {

	/** 下拉状态 */
	public static final int STATUS_PULL_TO_REFRESH = 0;

	/** 释放立即刷新状态 */
	public static final int STATUS_RELEASE_TO_REFRESH = 1;

	/** 正在刷新状态 */
	public static final int STATUS_REFRESHING = 2;

	/** 刷新完成或未刷新状态 */
	public static final int STATUS_REFRESH_FINISHED = 3;

	/** 下拉头部回滚的速度 */
	public static final int SCROLL_SPEED = -20;

	/** 一分钟的毫秒值，用于判断上次的更新时间 */
	public static final long ONE_MINUTE = 60 * 1000;

	/** 一小时的毫秒值，用于判断上次的更新时间 */
	public static final long ONE_HOUR = 60 * ONE_MINUTE;

	/** 一天的毫秒值，用于判断上次的更新时间 */
	public static final long ONE_DAY = 24 * ONE_HOUR;

	/** 一月的毫秒值，用于判断上次的更新时间 */
	public static final long ONE_MONTH = 30 * ONE_DAY;

	/** 一年的毫秒值，用于判断上次的更新时间 */
	public static final long ONE_YEAR = 12 * ONE_MONTH;

	/** 上次更新时间的字符串常量，用于作为SharedPreferences的键值 */
	private static final String UPDATED_AT_KEY = "updated_at";

	/** 下拉刷新的回调接口 */
	private PullToRefreshListener refreshListener;

	/** 用于存储上次更新时间 */
	private SharedPreferences prefs;

	/** 下拉头的布局 */
	private View headerView;

	/** 箭头视图 */
	private ImageView arrowView;

	/** 进度条视图 */
	private ProgressBar progressBar;

	/** 描述文字视图 */
	private TextView descriptionView;

	/** 上次更新时间的视图 */
	private TextView updatedAtView;

	/** 下拉头的布局参数 */
	private MarginLayoutParams headerParams;

	/** 上次更新时间的毫秒值 */
	private long lastUpdateTime;

	/** 为了防止不同界面的下拉刷新在上次更新时间上互相有冲突，使用id来做区分 */
	private int refreshId = -1;

	/** 下拉头隐藏时的顶部边距 */
	private int hiddenMargin;

	/** 需要去处理的ScrollView */
	private ScrollView scrollView;

	/** 当前处理什么状态，可选值有STATUS_PULL_TO_REFRESH, STATUS_RELEASE_TO_REFRESH, STATUS_REFRESHING 和 STATUS_REFRESH_FINISHED */
	private int status = STATUS_REFRESH_FINISHED;

	/** 记录上一次的状态是什么，避免进行重复操作 */
	private int lastStatus = status;

	/** 手指按下时的屏幕纵坐标 */
	private float touchStartY;

	/** 当前是否可以下拉，只有ScrollView滚动到头的时候才允许下拉 */
	private boolean pulling;

	/** 是否已加载过一次layout，这里onLayout中的初始化只需加载一次 */
	private boolean laidOut;

	/** 判定为滑动的最小距离 */
	private int touchSlop;

	/**
	 * 下拉刷新的构造函数，会在运行时动态地添加一个下拉头的布局。
	 * 
	 * @param context
	 * @param attrs
	 */
	public PushRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.progress_bar);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		descriptionView = (TextView) headerView.findViewById(R.id.description);
		updatedAtView = (TextView) headerView.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// refreshId is still -1 here, so this reads the "updated_at-1" key until
		// setOnRefreshListener changes it.
		updateLastUpdatedText();
		this.setOrientation(VERTICAL);
		// Index 0 puts the header before the XML children, which is why onLayout takes the
		// ScrollView from index 1.
		addView(headerView, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header height is only known after layout, and laidOut keeps later layouts from
		// resetting the margin during a pull. Example: a 120px header gives hiddenMargin -120.
		if (changed && !laidOut) {
			hiddenMargin = -headerView.getHeight();
			headerParams = (MarginLayoutParams) headerView.getLayoutParams();
			headerParams.topMargin = hiddenMargin;
			// 重新设置高度
			System.out.println("调用了设置高度方法");
			// The second child must be a ScrollView or the cast throws; its touches reach onTouch
			// through this listener.
			scrollView = (ScrollView) getChildAt(1);
			scrollView.setOnTouchListener(this);
			
			laidOut = true;
			headerView.setLayoutParams(headerParams);
		}
	}
	/**
	 * Returns true only in the pull or release states, consuming the event so the ScrollView does
	 * not scroll; otherwise the ScrollView handles the event normally.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean onTouch = false;
		updatePullState(event);
		if (pulling) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下时，记录当前位置
				touchStartY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 手指移动时，根据下拉距离移动下拉头
				float moveY = event.getRawY();
				int distance = (int) (moveY - touchStartY);
				// touchSlop from ViewConfiguration is positive, so any move shorter than it,
				// including every upward move, returns early with the status unchanged.
				if ((distance <= 0 && headerParams.topMargin <= hiddenMargin)
						|| distance < touchSlop) {
					return onTouch;
				}
				if (status != STATUS_REFRESHING) {
					// Status comes from the margin before this move, so release-to-refresh begins
					// on the move after the header passes fully shown.
					if (headerParams.topMargin > 0) {
						status = STATUS_RELEASE_TO_REFRESH;
					} else {
						status = STATUS_PULL_TO_REFRESH;
					}
					// Half the drag distance gives resistance: with hiddenMargin -120, a 300px
					// drag sets the margin to 30, past fully shown.
					headerParams.topMargin = distance / 2 + hiddenMargin;
					headerView.setLayoutParams(headerParams);
				}
				break;
			default:
				if (status == STATUS_RELEASE_TO_REFRESH) {
					// 松手时，刷新状态为RELEASE 则调用RefreshTask
					new RefreshTask().execute();
				}else if (status == STATUS_PULL_TO_REFRESH) {
					// 刷新状态是PULL, 则调用HideHeaderTask
					new HideHeaderTask().execute();
				}
				break;
			}
			// Right after release the status is still pull or release, because RefreshTask changes
			// it later on its own thread, so the release event is still consumed here.
			if (status == STATUS_PULL_TO_REFRESH || status == STATUS_RELEASE_TO_REFRESH) {
				refreshHeaderState();
				scrollView.setPressed(false);
				scrollView.setFocusable(false);
				scrollView.setFocusableInTouchMode(false);
				// refreshHeaderState redraws only when status differs from lastStatus, so
				// recording it here keeps the arrow animation from restarting on every move.
				lastStatus = status;
				onTouch = true;
			}
		}
		return onTouch;
	}

	/**
	 * 注册下拉刷新的监听器。
	 * 
	 * @param refreshListener
	 *            下拉刷新的监听器。
	 * @param refreshId
	 *            用于区分不同界面上次更新时间的id。
	 */
	public void setOnRefreshListener(PullToRefreshListener refreshListener,int refreshId) {
		this.refreshListener = refreshListener;
		this.refreshId = refreshId;
	}

	/**
	 * 当所有的刷新逻辑完成后，记录调用一下，否则你的ScrollView将一直处于正在刷新状态。
	 */
	public void finishRefreshing() {
		status = STATUS_REFRESH_FINISHED;
		prefs.edit().putLong(UPDATED_AT_KEY + refreshId, System.currentTimeMillis()).commit();
		new HideHeaderTask().execute();
	}

	/**
	 * 根据当前ScrollView的滚动状态来设定 {@link #pulling}
	 * 的值，记录当前是否可用下拉去刷新。
	 */
	private void updatePullState(MotionEvent event) {
		float scrollViewY = this.scrollView.getScrollY();
		View child = scrollView.getChildAt(0);

		//被竖直方向滚动的距离 如果是0  表示已经滚动到顶部
		if(scrollViewY == 0 && child.getTop() == 0){  
			
			// Resets the start point when pulling begins, so the drag distance counts from where
			// the top was reached rather than from the original touch.
			if (!pulling) {
				touchStartY = event.getRawY();
			}
			
			pulling = true;
		} else {
			//如果现在下拉头不是隐藏状态
			if (this.headerParams.topMargin != hiddenMargin) {
				//设置头部为隐藏状态
				this.headerParams.topMargin = hiddenMargin;
				// Once the content scrolls away from the top, the header snaps back to hidden
				// instead of animating.
				this.headerView.setLayoutParams(this.headerParams);
			}
			pulling = false;
		}
	}

	/**
	 * 根据当前的状态来相应地更新下拉头中的内容。
	 */
	private void refreshHeaderState() {
		// Skipped when status has not changed since the last recorded one, so the text and arrow
		// animation are set only on transitions.
		if (lastStatus != status) {
			if (status == STATUS_PULL_TO_REFRESH) {
				descriptionView.setText(getResources().getString(R.string.pull_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (status == STATUS_RELEASE_TO_REFRESH) {
				descriptionView.setText(getResources().getString(R.string.release_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (status == STATUS_REFRESHING) {
				descriptionView.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				// clearAnimation drops the rotated end state that setFillAfter kept, before the
				// arrow is hidden.
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
			}
			updateLastUpdatedText();
		}
	}

	/**
	 * 为下拉头中的箭头旋转添加动画效果。
	 */
	private void rotateArrow() {
		float pivotX = arrowView.getWidth() / 2f;
		float pivotY = arrowView.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		// Pull turns the arrow from 180 to 360 degrees and release turns it from 0 to 180, so each
		// transition flips it; any other status gives 0 to 0.
		if (status == STATUS_PULL_TO_REFRESH) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (status == STATUS_RELEASE_TO_REFRESH) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);
	}

	/**
	 * 刷新下拉头中上次更新时间的文字描述。
	 */
	private void updateLastUpdatedText() {
		// -1 is the default when no time has been stored under this key.
		lastUpdateTime = prefs.getLong(UPDATED_AT_KEY + refreshId, -1);
		// A negative difference means the stored time is later than the current clock, which is
		// shown as the time error text.
		long timePassed = System.currentTimeMillis() - lastUpdateTime;
		long timeIntoFormat;
		String updateAtValue;
		if (lastUpdateTime == -1) {
			updateAtValue = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			updateAtValue = getResources().getString(R.string.time_error);
		} else if (timePassed < ONE_MINUTE) {
			updateAtValue = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < ONE_HOUR) {
			timeIntoFormat = timePassed / ONE_MINUTE;
			String value = timeIntoFormat + "分钟";
			updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
		} else if (timePassed < ONE_DAY) {
			// Example: 90 minutes ago gives 5,400,000 ms, at least ONE_HOUR but under ONE_DAY, so
			// integer division yields 1 and the text shows 1小时.
			timeIntoFormat = timePassed / ONE_HOUR;
			String value = timeIntoFormat + "小时";
			updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
		} else if (timePassed < ONE_MONTH) {
			timeIntoFormat = timePassed / ONE_DAY;
			String value = timeIntoFormat + "天";
			updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
		} else if (timePassed < ONE_YEAR) {
			timeIntoFormat = timePassed / ONE_MONTH;
			String value = timeIntoFormat + "个月";
			updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
		} else {
			timeIntoFormat = timePassed / ONE_YEAR;
			String value = timeIntoFormat + "年";
			updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
		}
		updatedAtView.setText(updateAtValue);
	}

	/**
	 * 正在刷新的任务，在此任务中会去回调注册进来的下拉刷新监听器。
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread: steps the margin by SCROLL_SPEED (-20) every 10 ms and
			// publishes each step for the UI thread to apply. Example: from 30 it publishes 10,
			// then -10 clamps to 0 and the loop ends.
			int topMargin = headerParams.topMargin;
			while (true) {
				topMargin = topMargin + SCROLL_SPEED;
				if (topMargin <= 0) {
					topMargin = 0;
					break;
				}
				publishProgress(topMargin);
				pause(10);
			}
			// Set before publishProgress(0) so that the refreshHeaderState call in
			// onProgressUpdate shows the refreshing text and the progress bar.
			status = STATUS_REFRESHING;
			publishProgress(0);
			if (refreshListener != null) {
				// onRefresh runs on this background thread, so it must not touch views directly.
				refreshListener.onRefresh();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			refreshHeaderState();
			headerParams.topMargin = topMargin[0];
			headerView.setLayoutParams(headerParams);
		}

	}

	/**
	 * 隐藏下拉头的任务，当未进行下拉刷新或下拉刷新完成后，此任务将会使下拉头重新隐藏。
	 */
	class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Same stepping as RefreshTask but down to hiddenMargin; the clamped final value is
			// applied in onPostExecute rather than published.
			int topMargin = headerParams.topMargin;
			while (true) {
				topMargin = topMargin + SCROLL_SPEED;
				if (topMargin <= hiddenMargin) {
					topMargin = hiddenMargin;
					break;
				}
				publishProgress(topMargin);
				pause(10);
			}
			return topMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			headerParams.topMargin = topMargin[0];
			headerView.setLayoutParams(headerParams);
		}

		@Override
		protected void onPostExecute(Integer topMargin) {
			headerParams.topMargin = topMargin;
			headerView.setLayoutParams(headerParams);
			// Set on the UI thread once the header is fully hidden, so the next drag can change
			// the status again.
			status = STATUS_REFRESH_FINISHED;
		}
	}

	/**
	 * 使当前线程暂停指定的时间。
	 * 
	 * @param time
	 *            暂停的时间（以毫秒为单位）
	 */
	private void pause(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新隐藏下拉头
	 */
	public void refreshView(){
		// Recomputes the hidden margin from the header's current height and hides the header;
		// headerParams is null until the first layout, so call this only after layout.
		hiddenMargin = -headerView.getHeight();
		headerParams.topMargin = hiddenMargin;
		headerView.setLayoutParams(headerParams);
	}
	
	/**
	 * 下拉刷新的监听器，使用下拉刷新的地方应该注册此监听器来获取刷新回调。
	 */
	public interface PullToRefreshListener {

		/**
		 * 刷新时会去回调此方法，在方法内编写具体的刷新逻辑。注意此方法是在子线程中调用的， 你可以不必另开线程来进行耗时操作。
		 */
		void onRefresh();
	}

}
