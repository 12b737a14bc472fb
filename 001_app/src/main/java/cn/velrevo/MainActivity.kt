/*
 * Runs the home screen: onCreate binds the title and tab views, may route a first-time user
 * through a one-time VIP guide or play-way screen, then fetches a tag list off the main thread
 * while a looping loading animation is shown. When the fetch yields tags, setupPager builds a
 * ViewPager2 of PreviewPictureFragment pages with custom tabs; otherwise showErrorState draws
 * placeholder tabs and a retry button that reruns the fetch. tagList is the shared state:
 * loadTagList writes it, and the adapter, tab mediator, tab listener and lock-screen click read
 * it. Each onResume refreshes the VIP badge and avatar.
 */
package cn.velrevo

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.core.R
import account.AccountManager
import user.UserInfo
import app.core.api.ApiService
import ui.core.base.BaseActivity
import app.core.base.widget.LoadingDialog
import app.core.data.ImageUrlHelper
import app.core.data.prefs.AppBarScrollListener
import app.core.feature.FeatureConfig
import app.core.feature.vip.VipPageLauncher
import app.core.preview.PreviewPictureFragment
import app.core.session.AppSession
import app.core.stats.event.PageStats
import app.core.tag.Checks
import app.core.guard.AppGuard
import app.core.util.CacheConfig
import app.core.util.Emoji
import app.core.util.ShareDialogFragment
import app.feature.common.ToastUtils2
import com.gyf.immersionbar.ImmersionBar

import cn.velrevo.activity.SwitchPlayWayActivity

import com.ai.activity.MineActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.newyear.couplet.ViewClickHelper

import framework.app.context.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Checked in onRestart; when true the activity finishes as soon as it is restarted.
     */
    private var shouldFinish = false
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var vipView: ImageView? = null
    private var lockScreenView: ImageView? = null
    /**
     * Stays null until a fetch succeeds; the pager adapter reads it live, so its size is the page
     * count.
     */
    private var tagList: List<Checks>? = null
    /**
     * Bound to the main looper; its queue is cleared in onDestroy so nothing posted to it runs
     * afterwards.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Prefs file and key that record whether the VIP guide still has to be shown; a missing value
     * reads as true.
     */
    private val prefsName = "vip_guide_file_name"
    private val guideKey = "vip_guide_key"
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun setupStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(R.color.white)
            fullScreen(true)
            setTitleColor(org.lorvaria.mediation.ssp.R.color.white)
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.vpMain)
        vipView = findViewById(R.id.titleView)
        lockScreenView = findViewById(R.id.myTitleView)
        vipView?.let { ViewClickHelper.INSTANCE.setOnClick(it, this) }
        lockScreenView?.setOnClickListener(this)
        // A VIP-page result comes back through onActivityResult with request 1001, which then
        // opens the play-way screen. The flag is cleared on either branch, so the guide runs at
        // most once. Offline, shouldShowVipGuide is false and the flag stays set for a later
        // launch.
        if (shouldShowVipGuide()) {
            if (FeatureConfig.viewPager(this) && !AccountManager.isVip()) {
                VipPageLauncher.clickGuarded(this, "FirstTime", request = 1001, forResult = true)
            } else {
                SwitchPlayWayActivity.Companion.startActivity(this, "FirstTime")
            }
            // VIP引导只显示一次
            AppBarScrollListener.put(prefsName, ToastUtils.getContext(), guideKey, false)
        }
        // Resets PreviewModel to 0 on every creation of this screen.
        CacheConfig.putInt(this, "PreviewModel", 0)
        loadTagList()
        showLoadingView()
        PageStats.reportShow("HomePage")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed at the VIP guide launch. resultCode is not checked, so
        // any return from that page leads to the play-way screen.
        if (requestCode == 1001) {
            SwitchPlayWayActivity.Companion.startActivity(this, "VIPGuidePage")
        }
    }


    private fun shouldShowVipGuide(): Boolean {
        // Returning early keeps the first-time flag unread and unchanged while there is no
        // network.
        if (!ToastUtils.isNetworkAvailable()) {
            return false
        }
        //首次进入时尚未写入，默认为true
        val isFirst = AppBarScrollListener.check(prefsName, ToastUtils.getContext(), guideKey, true)
        return isFirst
    }


    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.myTitleView -> {
                // The lock-screen action needs the tags to be loaded. An empty or null list means
                // the fetch failed, so only a network toast is shown.
                if (tagList.isNullOrEmpty()) {
                    ToastUtils2.show(this, "请检查网络")
                    return
                }
                // The string built by Emoji.format with the HH:mm pattern is stored under
                // lockscreenTime before the share dialog opens.
                val title = Emoji.format("HH:mm")
                // 保存锁屏时间
                CacheConfig.put(this, "lockscreenTime", title)
                ShareDialogFragment.show(this)
            }

            R.id.titleView -> {
                SwitchPlayWayActivity.Companion.startActivity(this, "HomePage")
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onRestart() {
        super.onRestart()
        if (shouldFinish) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge and avatar pick up changes made on the VIP or profile
        // pages.
        updateVipInfo(AccountManager.getCurrentUser(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun loadTagList() {
        //加载分类
        lifecycleScope.launch {
            // Exceptions from the fetch go to onFailure. A null response leaves withContext early
            // without writing tagList, and onSuccess then shows the error state because the list
            // is still null or empty.
            runCatching {
                withContext(Dispatchers.IO) {
                    val response = ApiService.fetchTags(AppSession.getInstance().getTagKey())
                        ?: return@withContext
                    tagList = response.data
                }
            }.onFailure {
                showErrorState()
            }.onSuccess {
                if (tagList.isNullOrEmpty()) {
                    showErrorState()
                } else {
                    setupPager()
                }
            }
        }
        // setOnClickListener replaces any earlier listener, so repeated calls from retry do not
        // stack handlers.
        findViewById<AppCompatImageView>(R.id.vip)?.setOnClickListener {
            openHomePage(this@MainActivity)
        }
        findViewById<AppCompatImageView>(R.id.user_portrait)?.setOnClickListener {
            onUserClick(this@MainActivity)
        }
    }


    /**
     * 显示错误状态（有 TabLayout 但无内容），正常占位
     */
    private fun showErrorState() {
        // Fixed count of skeleton tabs shown when there is no data. Only tab 0 shows its
        // indicator, with the dizhi drawable, and every title gets the fenleishi background.
        val tabSize = 11
        tabLayout?.apply {
            removeAllTabs()
            for (i in 0 until tabSize) {
                val tab = newTab()
                val customView = LayoutInflater.from(context)
                    .inflate(R.layout.item_tab_layout, null)
                val tvTitle = customView.findViewById<TextView>(R.id.tab_item_text)
                val ivIndicator = customView.findViewById<ImageView>(R.id.tab_item_indicator)
                ivIndicator.visibility = View.INVISIBLE
                if (i == 0) {
                    ivIndicator.visibility = View.VISIBLE
                    ivIndicator.background = ContextCompat.getDrawable(context, R.drawable.dizhi)
                }
                tvTitle.setBackgroundResource(R.drawable.fenleishi)
                tab.customView = customView
                addTab(tab)
            }
        }
        // 显示占位图和重试按钮，隐藏 ViewPager
        findViewById<ConstraintLayout>(R.id.error_root).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.refresh_btn).setOnClickListener {
            onRefreshClick(this@MainActivity)
        }
        // The pager is hidden so that only the placeholder and retry button are visible.
        viewPager?.visibility = View.GONE
    }


    /**
     * 设置 ViewPager2 和 TabLayout
     */
    private fun setupPager() {
        // Hides an error placeholder left by an earlier failed attempt before the real pages
        // appear.
        findViewById<ConstraintLayout>(R.id.error_root).visibility = View.GONE
        viewPager?.apply pager@{
            visibility = View.VISIBLE
            // Keeps up to two pages on each side of the current one created, so adjacent tags are
            // ready before they are swiped to.
            offscreenPageLimit = 2
            // The adapter is tied to the activity's fragment manager and lifecycle. A missing
            // entry yields tag id -1 and a null name for the fragment.
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = tagList?.size ?: 0
                override fun createFragment(position: Int): Fragment {
                    val tagId = tagList?.get(position)?.id() ?: -1
                    val tagName = tagList?.get(position)?.title()
                    return PreviewPictureFragment.newInstance(tagId, tagName)
                }
            }
            tabLayout?.apply {
                // Clears the skeleton tabs from showErrorState before the mediator adds one tab
                // per page.
                removeAllTabs()
                visibility = View.VISIBLE
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Shows the indicator only on the selected index. For example, selecting
                        // position 3 of 5 makes tab 3 visible and tabs 0, 1, 2 and 4 invisible.
                        // The return leaves onTabSelected at the first tab that has no custom
                        // view.
                        tagList?.forEachIndexed { index, _ ->
                            val customView = getTabAt(index)?.customView ?: return
                            val ivIndicator = customView.findViewById<ImageView>(R.id.tab_item_indicator)
                            if (index == tab?.position)
                                ivIndicator.visibility = View.VISIBLE
                            else
                                ivIndicator.visibility = View.INVISIBLE
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })
                // The mediator builds each tab from the tag title. Order in the ColorStateList
                // matters because the first matching state set wins and the empty set matches
                // everything. Selected tabs therefore get black and all others get color_999999.
                TabLayoutMediator(this, this@pager) { tab, position ->
                    val customView = LayoutInflater.from(this.context)
                        .inflate(R.layout.item_tab_layout, null)
                    val tvTab = customView.findViewById<TextView>(R.id.tab_item_text)
                    val textColorStateList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected), // 选中状态
                            intArrayOf() // 默认状态
                        ), intArrayOf(
                            ContextCompat.getColor(context, R.color.black),
                            ContextCompat.getColor(context, R.color.color_999999)
                        )
                    )
                    tvTab.setTextColor(textColorStateList)
                    tvTab.text = tagList?.get(position)?.title() ?: ""
                    tab.customView = customView
                }.attach()
            }
        }
    }

    /**
     * 更新VIP信息
     * @param userInfo 当前用户信息
     */
    private fun updateVipInfo(userInfo: UserInfo?) {
        // The badge is visible only when AccountManager.isVip() is true; otherwise it takes no
        // layout space.
        findViewById<ImageView>(R.id.iv_my_info_vip).visibility =
            if (AccountManager.isVip()) View.VISIBLE else View.GONE
        val avatarView = findViewById<AppCompatImageView>(R.id.user_portrait)
        // With no user, the default head icon is set directly. Otherwise Glide loads the portrait
        // URL circle-cropped, caches the source data on disk and shows the same icon until the
        // load completes.
        if (userInfo == null) {
            avatarView.setImageResource(R.drawable.mine_head_icon)
        } else {
            val options = RequestOptions.circleCropTransform()
            Glide.with(this)
                .load(ImageUrlHelper.getPortrait(userInfo.getAvatar()))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.mine_head_icon).dontAnimate()
                .apply(options)
                .into(avatarView)
        }
    }

    /**
     * 打开VIP页面
     * @param activity Activity
     */
    private fun openHomePage(activity: MainActivity) {
        // Returns without doing anything when AppGuard.canClick() is false; the profile and retry
        // handlers below use the same gate.
        if (!AppGuard.canClick()) return
        VipPageLauncher.openPage(activity, "HomePage")
    }


    /**
     * 用户头像点击事件
     * @param activity Activity
     */
    private fun onUserClick(activity: MainActivity) {
        if (!AppGuard.canClick()) return
        MineActivity.open(activity, "HomePage")
    }

    /**
     * 重试按钮点击事件
     * @param activity Activity
     */
    private fun onRefreshClick(activity: MainActivity) {
        if (!AppGuard.canClick()) return
        // Reruns the whole fetch, including the click-listener setup, but does not show the
        // loading dialog again.
        activity.loadTagList()
    }

    @SuppressLint("InflateParams")
    private fun showLoadingView() {
        // Inflated from the application context with no parent, which is why the InflateParams
        // lint warning is suppressed.
        val loadingView =
            LayoutInflater.from(applicationContext).inflate(R.layout.layout_loading, null, false)
        //使用lottie
        val lottieAnimation: LottieAnimationView =
            loadingView.findViewById(R.id.lav_xiangji_qidong)
        //设置图片资源文件夹
        lottieAnimation.imageAssetsFolder = "lottie/loading_point/images"
        lottieAnimation.setAnimation("lottie/loading_point/data.json")
        // Loops forever, restarting from the first frame each time. The dialog receives callbacks
        // that start the animation when it shows and cancel it when it closes.
        lottieAnimation.repeatCount = LottieDrawable.INFINITE
        lottieAnimation.repeatMode = LottieDrawable.RESTART
        LoadingDialog.getInstance(applicationContext).show(
            loadingView,
            { lottieAnimation.playAnimation() },
            { lottieAnimation.cancelAnimation() }
        )
    }

}
