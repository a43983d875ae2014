/*
 * Builds one list row per map in mData by inflating mResource and filling the views whose ids are
 * listed in nKeys. Each view gets the map value stored under its own id. A value becomes text for
 * a TextView, and a Drawable or resource id for image views. Data, keys and layout must all be
 * set, through the four-argument constructor or the setters, before the list asks for a row;
 * otherwise getCount or getView throws NullPointerException.
 */
package idd.voip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 简单列表适配器，根据资源布局的ID一一对应
 * 
 * 传入适配器的数据结构是 一一对应的哈西集合，一个资源ID对应哈西集合的key
 * 
 * 数据集合的value将会被填充到对应的View上
 * 
 * 支持TextView，ImageButton，ImageView
 * 
 */
@SuppressWarnings("rawtypes")
public class ListViewBasicAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;

	protected Context context;
	/**
	 * 资源布局ID 这个数组对应的资源布局ID在真实布局存在
	 * 
	 * 哈西key的集合中也需要有同样的key对应
	 * 
	 * 哈西结合value value里面的值是要填充到这里的值
	 * 
	 * */
	protected int[] nKeys;

	/**
	 * 集合的结构是 哈西集合，以资源ID为key绑定
	 * */
	protected List<HashMap<Object, Object>> mData;

	/**
	 * 指定使用的布局
	 * */
	protected int mResource;

	public ListViewBasicAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public ListViewBasicAdapter(Context context, List<HashMap<Object, Object>> data,
			int resource, int[] nKeys) {
		this.nKeys = nKeys;
		this.mData = data;
		this.mResource = resource;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setKeys(int[] keys) {
		this.nKeys = keys;
	}

	public void setData(List<HashMap<Object, Object>> data) {
		this.mData = data;
	}

	public void setResource(int resource) {
		this.mResource = resource;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		// A fresh row is inflated on every call and convertView is never reused.
		view = mInflater.inflate(mResource, null);

		for (int i = 0; i < nKeys.length; i++) {
			View v = view.findViewById(nKeys[i]);
			// The int id is boxed to Integer for the lookup, so the map must use Integer keys; ids
			// with no view in the layout, or with no value, are skipped.
			Object value = mData.get(position).get(nKeys[i]);
			if (v != null && value != null) {
				// TextView is tested first, so subclasses such as Button also take this branch;
				// any value is turned into text by concatenation, so Integer 5 shows "5".
				if (v instanceof TextView) {
					String text;
					text = value + "";
					((TextView) v).setText(text);
				} else if (v instanceof ImageButton) {
					// ImageButton extends ImageView, so it must be tested before the ImageView
					// branch; a value that is not a Drawable is cast to Integer as a resource id,
					// and any other type throws ClassCastException.
					if (value instanceof Drawable) {
						((ImageButton) v).setImageDrawable((Drawable) value);
					} else
						((ImageButton) v).setImageResource((Integer) value);

				} else if (v instanceof ImageView) {
					// A value that is itself an ImageView leaves the view unchanged; any other
					// non-Drawable value is used as an Integer resource id.
					if (value instanceof Drawable) {
						((ImageView) v).setImageDrawable((Drawable) value);
					} else if (value instanceof ImageView) {
					} else
						((ImageView) v).setImageResource((Integer) value);
				}
			}
		}
		return view;
	}

}
