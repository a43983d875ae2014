package idd.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import elrefen.voip.main.R;

/**
 * Drawer made of a handle and a content view, named by the handle and content attributes. A tap on
 * the handle opens or closes it unless it is locked. Closed, only the handle shows at the edge the
 * direction starts from, moved out by bottomOffset; open, the content fills the drawer less
 * topOffset.
 */
public class SigbitSlidingDrawer extends ViewGroup implements View.OnClickListener {

	private static final int RIGHT_TO_LEFT = 0;
	private static final int BOTTOM_TO_TOP = 1;
	private static final int TOP_TO_BOTTOM = 3;

	private final int direction;
	private final int handleId;
	private final int contentId;
	private final int bottomOffset;
	private final int topOffset;
	private View handle;
	private View content;
	private boolean expanded = false;
	private boolean locked = false;
	private OnDrawerOpenListener onDrawerOpenListener;

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public SigbitSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SigbitSlidingDrawer);
		direction = a.getInt(R.styleable.SigbitSlidingDrawer_direction, BOTTOM_TO_TOP);
		handleId = a.getResourceId(R.styleable.SigbitSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.SigbitSlidingDrawer_content, 0);
		bottomOffset = (int) a.getDimension(R.styleable.SigbitSlidingDrawer_bottomOffset, 0);
		topOffset = (int) a.getDimension(R.styleable.SigbitSlidingDrawer_topOffset, 0);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		handle.setOnClickListener(this);
		content.setVisibility(View.GONE);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		onDrawerOpenListener = listener;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	@Override
	public void onClick(View v) {
		if (locked) {
			return;
		}
		expanded = !expanded;
		content.setVisibility(expanded ? View.VISIBLE : View.GONE);
		if (expanded && onDrawerOpenListener != null) {
			onDrawerOpenListener.onDrawerOpened();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (direction == BOTTOM_TO_TOP || direction == TOP_TO_BOTTOM) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, height - handle.getMeasuredHeight() - topOffset), MeasureSpec.EXACTLY));
		} else {
			content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - handle.getMeasuredWidth() - topOffset), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int hw = handle.getMeasuredWidth();
		int hh = handle.getMeasuredHeight();
		int cw = content.getMeasuredWidth();
		int ch = content.getMeasuredHeight();
		int x = (r - l - hw) / 2;
		int y = (b - t - hh) / 2;
		int cx = 0;
		int cy = 0;
		if (direction == BOTTOM_TO_TOP) {
			y = expanded ? topOffset : b - t - hh + bottomOffset;
			cy = topOffset + hh;
		} else if (direction == TOP_TO_BOTTOM) {
			y = expanded ? ch : -bottomOffset;
		} else if (direction == RIGHT_TO_LEFT) {
			x = expanded ? topOffset : r - l - hw + bottomOffset;
			cx = topOffset + hw;
		} else {
			x = expanded ? cw : -bottomOffset;
		}
		handle.layout(x, y, x + hw, y + hh);
		content.layout(cx, cy, cx + cw, cy + ch);
	}
}
