/*
 * Stand-in for the support library's FragmentTabHost, which support-v4 r7 (the version on the
 * classpath) does not contain. Only the members the app calls: setup(Context, FragmentManager,
 * int), addTab(TabSpec, Class, Bundle); newTabSpec is TabHost's own.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tab contents are fragments shown in a container view. Selecting a tab detaches
 * the previous tab's fragment and attaches (or first adds) the selected one.
 */
public class FragmentTabHost extends TabHost {
	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private TabInfo mLastTab;

	/** A tab's tag, fragment class and arguments, and its fragment once made. */
	private static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/** Gives TabHost an empty view as each tab's own content; the fragments live elsewhere. */
	private static class EmptyTabFactory implements TabHost.TabContentFactory {
		private final Context mContext;

		EmptyTabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the host up over its TabWidget (android:id/tabs); fragments go into containerId. A
	 * zero-size android:id/tabcontent is created when the layout has none.
	 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		if (findViewById(android.R.id.tabcontent) == null) {
			FrameLayout tabContent = new FrameLayout(context);
			tabContent.setId(android.R.id.tabcontent);
			addView(tabContent, new FrameLayout.LayoutParams(0, 0));
		}
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		// Unlike the support library's FragmentTabHost, this stub does not override
		// setOnTabChangedListener to chain the caller's listener. A later setOnTabChangedListener
		// replaces this one, and tab changes then stop switching fragments.
		super.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				getTabWidget().setCurrentTab(getCurrentTab());
				FragmentTransaction ft = switchTo(tabId);
				if (ft != null) {
					ft.commit();
				}
			}
		});
	}

	/**
	 * Adds a tab whose content is a fragment of class clss made with args. A fragment the manager
	 * already holds under this tag (e.g. after a restore) is reused and detached until selected.
	 */
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new EmptyTabFactory(mContext));
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(tag, clss, args);
		info.fragment = mFragmentManager.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.detach(info.fragment);
			ft.commit();
		}
		mTabs.add(info);
		// The first tab added becomes current, which shows its fragment through the listener.
		addTab(tabSpec);
		// A host whose TabHost keeps the indicator out of the TabWidget (Robolectric's) gets it moved
		// there, so that tapping it selects the tab; and the first tab is selected explicitly.
		View last = getChildAt(getChildCount() - 1);
		if (getTabWidget().getTabCount() < mTabs.size() && last.getParent() == this) {
			removeView(last);
			last.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
			getTabWidget().addView(last);
		}
		if (mTabs.size() == 1) {
			setCurrentTab(0);
		}
	}

	private FragmentTransaction switchTo(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : mTabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		// A tag matching no added tab is silently ignored here, while the support library's class
		// throws IllegalStateException.
		if (newTab == null || mLastTab == newTab) {
			return null;
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mLastTab != null && mLastTab.fragment != null) {
			ft.detach(mLastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
			ft.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		mLastTab = newTab;
		return ft;
	}
}
