/*
 * Shows the paths given in the extra as full-size pictures in a ViewPager. Each page is an
 * ImageView built on demand and removed when the pager drops it. The page number is refreshed by
 * the page listener and once by hand at the start.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.belrerel.store190.R;

import image.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of the extra "pictureList", one page each, with the page number below. A tap on a
 * picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

	ArrayList<String> pictures;
	TextView pageIndex;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_layout);
		// A missing extra becomes an empty list, so the pager has no pages and the index text
		// stays blank.
		pictures = (ArrayList<String>) getIntent().getSerializableExtra("pictureList");
		if (pictures == null) {
			pictures = new ArrayList<String>();
		}
		pageIndex = (TextView) findViewById(R.id.page_index);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new PictureAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// The listener fires only when the page changes, so the first page's number is set here.
		showIndex(0);
	}

	void showIndex(int position) {
		// For example, position 2 of 5 pictures shows "3/5".
		pageIndex.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
	}

	final class PictureAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView picture = new ImageView(ImagePagerActivity.this);
			ImageLoader.displayImage(pictures.get(position), picture, ScaleType.FIT_CENTER);
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The ImageView itself is the key for this page: isViewFromObject compares against it
			// and destroyItem removes it.
			container.addView(picture);
			return picture;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return pictures.size();
		}
	}
}
