/*
 * Shows a country and region list that the user picks from, and returns the chosen region's id to
 * the caller as an activity result. The list is loaded once for the current uid. It is sorted with
 * a shared letter comparator and drawn with letter section headers. A side letter bar jumps to the
 * matching section. An empty view is shown when the adapter ends up with no items.
 */
package com.dormeria.yantik.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ProfileRegion
import com.dormeria.yantik.ui.profile.adapter.RegionAdapter
import app.binding.RegionListBinding
import app.letter.LetterComparator
import app.letter.LetterItemDecoration
import java.util.Collections
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikRegionListActivity : YantikActivity() {

    private lateinit var binding: RegionListBinding
    /**
     * Owned by the activity and cleared and refilled on each successful load; the same list is
     * sorted, handed to the item decoration and passed to the adapter.
     */
    lateinit var dataList: ArrayList<ProfileRegion>
    lateinit var mAdapter: RegionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegionListBinding.inflateDetached(layoutInflater)
        setContentView(binding.root)
        bindView()
        initData()
    }

    private fun bindView() {
        dataList = ArrayList()
        val layoutManager = LinearLayoutManager(this)
        // The lambda reads mAdapter only when a letter is touched, so assigning the adapter a few
        // lines later is in time; a null letter would throw at the non-null assertion.
        binding.regionBar.setOnTouchLetterChangeListener { s: String? ->
            val sectionPosition = mAdapter.findSectionPosition(
                s!!
            )
            // -1 means no section for that letter, and then the list does not move; otherwise
            // offset 0 puts that section's first row at the top.
            if (sectionPosition != -1) {
                layoutManager.scrollToPositionWithOffset(sectionPosition, 0)
            }
        }
        mAdapter = RegionAdapter(this)
        // The position is ignored, and only ProfileRegion items end the screen; any other item
        // type does nothing.
        mAdapter.setOnItemClickListener { pos: Int, item: Any? -> onItemSelected(item) }
        binding.regionList.layoutManager = layoutManager
        binding.regionList.adapter = mAdapter
        binding.back.setOnClickListener(this::onBackClick)
    }

    private fun initData() {
        loadRegionData()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onItemSelected(item: Any?) {
        if (item is ProfileRegion) {
            finishWithRegionId(item.id)
        }
    }

    private fun loadRegionData() {
        addDisposable(
            YantikApplication.instance.userApi.getCountryRegions(
                YantikApplication.instance.currentUid
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object :
                    ApiCallback<CommonRsp<Map<String?, List<ProfileRegion>>>>() {
                    override fun onSuccess(rsp: CommonRsp<Map<String?, List<ProfileRegion>>>?) {
                        // A null response or a non-zero code returns before the list is touched,
                        // leaving the adapter as it was.
                        if (rsp == null || rsp.code != 0) {
                            return
                        }
                        // This local shadows the dataList field; regions are read from the
                        // "countryRegions" key of the response map.
                        val dataList = rsp.data["countryRegions"]
                        this@YantikRegionListActivity.dataList.clear()
                        // The field is already cleared, so a response without the key leaves it
                        // empty, but the adapter is only updated inside the let below.
                        if (dataList != null) {
                            this@YantikRegionListActivity.dataList.addAll(dataList)
                        }
                        dataList?.let {
                            // Sorting comes before the decoration and the adapter so that each
                            // letter's items sit together under one header.
                            Collections.sort(
                                this@YantikRegionListActivity.dataList,
                                YantikRegionListActivity.comparator
                            )
                            // loadRegionData is only called from onCreate, so one decoration is
                            // added for the screen's lifetime.
                            binding.regionList.addItemDecoration(
                                LetterItemDecoration(
                                    this@YantikRegionListActivity,
                                    this@YantikRegionListActivity.dataList
                                )
                            )
                            mAdapter.setRegions(this@YantikRegionListActivity.dataList)
                        }
                    }

                    override fun onEnd() {
                        super.onEnd()
                        // Decided from the adapter's contents, so a failed or empty load shows the
                        // empty view either way.
                        if (mAdapter.isEmpty) {
                            showEmptyViewById(
                                R.id.empty_container,
                                R.drawable.yantik_drawable_ic_empty_common,
                                getString(R.string.yantik_string_no_data)
                            )
                        } else {
                            removeEmptyView()
                        }
                    }
                })
        )
    }

    private fun finishWithRegionId(regionId: Long) {
        val intent = Intent()
        // The caller reads the id under this key once the result is RESULT_OK.
        intent.putExtra("regionlistactivity_country_region_id", regionId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        val comparator = LetterComparator()

        /**
         * A null activity means nothing is started; the result comes back to it under request code
         * 1009.
         */
        fun start(activity: Activity?) {
            val intent = Intent(activity, YantikRegionListActivity::class.java)
            activity?.startActivityForResult(intent, 1009)
        }
    }
}
