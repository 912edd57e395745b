/*
 * Stand-in for android-wheel's WheelView (kankan.wheel.widget), which no registry serves:
 * a plain wheel that draws its adapter's items around the current one, the current one in the
 * middle row and highlighted, and moves the current item as the user drags it up or down,
 * one item per row height.
 */
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View
{
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/** Row height used when the view has no height of its own yet. */
	private static final float ROW_HEIGHT_DP = 40;
	private static final float TEXT_SIZE_SP = 18;
	private static final float TEXT_PADDING_DP = 10;
	private static final int ITEM_COLOR = 0xFF888888;
	private static final int CURRENT_ITEM_COLOR = 0xFF111111;

	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private Drawable foreground;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Where the current drag started, and the current item then. */
	private float dragStartY;
	private int dragStartItem;

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Sets the items. The current item is kept, brought back into the new items' range. */
	public void setViewAdapter(WheelViewAdapter adapter)
	{
		this.adapter = adapter;
		int count = itemCount();
		if (currentItem > count - 1)
			currentItem = Math.max(0, count - 1);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changing listeners when it differs. The index is
	 * not checked against the adapter here, since callers may set the item before the adapter it
	 * belongs to; setViewAdapter brings it into range.
	 */
	public void setCurrentItem(int index)
	{
		// Android-wheel's WheelView ignores an index outside its adapter's range, and any index
		// while there are no items; this stub keeps it.
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners))
			listener.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	/** Number of rows shown, the current item in the middle one. */
	public void setVisibleItems(int count)
	{
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setWheelBackground(int drawableRes)
	{
		setBackgroundResource(drawableRes);
	}

	/** Drawable laid over the current item's row. */
	@SuppressWarnings("deprecation")
	public void setWheelForeground(int drawableRes)
	{
		foreground = getResources().getDrawable(drawableRes);
		invalidate();
	}

	private int itemCount()
	{
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float dp(float value)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** The view's inner height shared among the visible rows, or a fixed row height before layout. */
	private float rowHeight()
	{
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height > 0)
			return (float) height / visibleItems;
		return dp(ROW_HEIGHT_DP);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float textWidth = 0;
		for (int i = 0; i < itemCount(); i++)
			textWidth = Math.max(textWidth, paint.measureText(adapter.getItemText(i).toString()));
		int width = (int) Math.ceil(textWidth + 2 * dp(TEXT_PADDING_DP)) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(visibleItems * dp(ROW_HEIGHT_DP)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float rowHeight = rowHeight();
		int middle = visibleItems / 2;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		int count = itemCount();
		for (int row = 0; row < visibleItems; row++)
		{
			int item = currentItem - middle + row;
			if (item < 0 || item >= count)
				continue;
			float rowTop = getPaddingTop() + row * rowHeight;
			paint.setColor(item == currentItem ? CURRENT_ITEM_COLOR : ITEM_COLOR);
			float baseline = rowTop + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItemText(item).toString(), centerX, baseline, paint);
		}
		if (foreground != null)
		{
			int top = (int) (getPaddingTop() + middle * rowHeight);
			foreground.setBounds(0, top, getWidth(), (int) (top + rowHeight));
			foreground.draw(canvas);
		}
	}

	/**
	 * Dragging up by one row height moves the current item one forward, dragging down one back,
	 * within the adapter's range.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			dragStartY = event.getY();
			dragStartItem = currentItem;
			ViewParent parent = getParent();
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		// Release leaves the nearest row current. Android-wheel's WheelView flings on with the
		// release speed; this stub has no fling.
		case MotionEvent.ACTION_UP:
			int count = itemCount();
			if (count > 0)
			{
				int rows = Math.round((dragStartY - event.getY()) / rowHeight());
				setCurrentItem(Math.min(Math.max(dragStartItem + rows, 0), count - 1));
			}
			break;
		default:
			break;
		}
		return true;
	}
}
