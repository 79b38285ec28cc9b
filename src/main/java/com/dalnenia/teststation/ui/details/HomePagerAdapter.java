/*
 * Supplies a ViewPager with fragment pages and tab titles from a list of TabBean, one page per
 * entry. getItem chooses the fragment type by matching the tab's name. For most types it puts the
 * tab's id in the arguments as "dev_sn" and the page index as "fragment_position", so each
 * fragment knows which device and page it serves.
 */
package com.dalnenia.teststation.ui.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnenia.surveystation.ui.DeviceNode.DeviceNodeFragment;
import com.dalnenia.teststation.ui.control.ControlFragment;
import com.dalnenia.teststation.ui.paramconfig.ConfigFragment;

import java.util.List;

import me.goldze.mvvmhabit.entity.TabBean;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is kept by reference, not copied, so the caller's later changes appear once
     * notifyDataSetChanged is called.
     */
    private List<TabBean> mData;

    public HomePagerAdapter(FragmentManager fm, List<TabBean> mTableList) {
        super(fm);
        mData = mTableList;
    }

    @Override
    public int getCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The pages are fragments; each is rebuilt when the data set changes.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the tab names, the same strings getItem matches on.
        return mData.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The name must not be null, because a switch on a null String throws
        // NullPointerException.
        String itemName = mData.get(position)
                .getName();
        switch (itemName) {
            case "数据采集": {
                fragment = new DeviceNodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("dev_sn", mData.get(position)
                        .getId());
                bundle.putInt("fragment_position", position);
                fragment.setArguments(bundle);
                break;
            }
            case "参数配置": {
                fragment = new ConfigFragment();
                Bundle bundle = new Bundle();
                bundle.putString("dev_sn", mData.get(position)
                        .getId());
                bundle.putInt("fragment_position", position);
                fragment.setArguments(bundle);
                break;
            }
            // This case creates a ControlFragment with no arguments, so that page receives neither
            // dev_sn nor fragment_position.
            case "定时任务":
                fragment = new ControlFragment();
                break;
            case "远程控制": {
                fragment = new ControlFragment();
                Bundle bundle = new Bundle();
                bundle.putString("dev_sn", mData.get(position)
                        .getId());
                bundle.putInt("fragment_position", position);
                fragment.setArguments(bundle);
                break;
            }
            // A name that matches no case leaves fragment null, and getItem returns null for that
            // position.
            default:
        }

        return fragment;
    }


}
