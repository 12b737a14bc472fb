/*
 * A profile screen that shows the current user's avatar, name, VIP status and their list of works,
 * and opens a different screen for each work depending on its state. onViewCreated wires up the
 * views and the adapter, then loads the user and VIP rights. onResume reloads the works through
 * loadData, and showLoadedList switches the layout manager depending on whether any works came
 * back. VIP views are drawn first from values stored in SpUtils and then from VipRepository when
 * the network allows. All coroutines run in `scope`, and views are looked up through
 * findViewCached, whose map is cleared in onDestroyView. AppBarScrollListener tints the icons and
 * moves the title as the app bar collapses.
 */
package app.emoji.picker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.emoji.R
import user.UserInfo
import account.AccountManager as UserManager
import ui.loadmore.BaseFragment
import app.emoji.binder.EmptyWorkBinder
import app.emoji.binder.FooterBinder
import app.emoji.binder.WorkGroupBinder
import app.emoji.binder.WorkHeaderBinder
import app.emoji.binder.WorkItemBinder
import app.core.data.ImageUrlHelper as UrlUtils
import core.common.network.response.ServerException as ApiException
import core.common.util.BitmapUtils
import app.emoji.common.prefs.SpUtils
import common.net.base.util.NetworkUtils
import app.emoji.common.support.WorkAdapter
import app.emoji.data.vip.VipRepository
import lib.common.detail.AIDetailParams as DetailItem
import app.emoji.item.EmptyWorkItem
import app.emoji.item.FooterItem
import app.emoji.item.PlayWays
import app.emoji.item.WorkGroupItem
import app.emoji.item.WorkHeaderItem
import app.emoji.item.WorkItem
import app.emoji.model.PlayConfig
import analytics.AnalyticsSdk as EventTracker
import app.core.guard.AppGuard as ClickUtils
import app.feature.common.ToastUtils2 as ToastUtils
import app.core.feature.vipnotes.StatusView as VipNotesHelper
import app.core.feature.vip.VipPageLauncher
import app.emoji.work.WorkRepository
import app.emoji.work.model.WorkInfo
import app.emoji.work.model.WorkState
import cn.sybetro.account.login.ThirdLoginActivity
import cn.velrevo.activity.AIDetailResultActivity
import cn.velrevo.activity.CreatingActivity
import cn.velrevo.activity.MinePictureCreateErrorActivity
import cn.velrevo.activity.SwitchPlayWayActivity
import com.ai.common.widget.JsonAnimationView
import com.ai.draw.activites.SettingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import framework.app.context.ToastUtils as AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.view.adapter.MultiTypeAdapter as TypedAdapter
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

@SuppressLint("SetTextI18n")
class CacheConfig : BaseFragment(), WorkAdapter.OnItemClickListener,
    View.OnClickListener {

    private var countdownText: TextView? = null
    private var userInfo: UserInfo? = null
    private var countdownLayout: ViewGroup? = null
    /**
     * Both are lateinit and assigned in setupStatusBar, so showLoadedList can only run after
     * onViewCreated.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvMyWork: TextView
    /**
     * MainScope resumes launched blocks on the main thread, and each load moves its blocking work
     * to Dispatchers.IO with withContext; onDestroy cancels the scope.
     */
    var scope: CoroutineScope = MainScope()

    /**
     * A single footer instance is reused, so in the empty layout the same object sits at two
     * positions in the adapter list.
     */
    private val footerView = FooterItem()
    /**
     * Maps each item class to its binder: work, header and group items route to onItemClick, while
     * the empty item's action opens the play-way switcher through onBackClicked.
     */
    private val workAdapter = TypedAdapter().apply {
        register(WorkItem::class.java, WorkItemBinder { onItemClick(it) })
        register(WorkHeaderItem::class.java, WorkHeaderBinder { onItemClick(it) })
        register(WorkGroupItem::class.java, WorkGroupBinder { onItemClick(it) })
        register(EmptyWorkItem::class.java, EmptyWorkBinder { onBackClicked() })
        register(FooterItem::class.java, FooterBinder())
    }

    /**
     * Holds the login state that was last drawn; onResume compares it with the current state so
     * user info is redrawn only after a login or logout.
     */
    private var toolbarShown = UserManager.isLoggedIn()

    /**
     * Message `what` for the countdown tick; only messages with this value change `remainingMillis`.
     */
    private val countdownMessage = 1000 // 倒计时消息类型

    // 保存当前剩余时间（毫秒）
    private var remainingMillis = 3000L

    // 创建Handler
    @SuppressLint("HandlerLeak")
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        // Each tick subtracts 1000 ms and re-posts itself one second later. Starting from 3000 the
        // label shows "2s", then "1s", and at 0 `countdownLayout` is hidden and no further message is
        // sent.
        override fun handleMessage(msg: Message) {
            // A message with any other `what` value passes through without changing the countdown
            // or the views.
            super.handleMessage(msg)
            if (msg.what == countdownMessage) {
                // 更新剩余时间
                remainingMillis -= 1000
                if (remainingMillis > 0) {
                    // 更新TextView显示剩余时间（秒）
                    countdownText?.text = (remainingMillis / 1000).toString() + "s"
                    // 再次发送延迟消息，实现循环更新
                    sendEmptyMessageDelayed(countdownMessage, 1000)
                } else {
                    // 倒计时结束
                    countdownLayout?.visibility = View.GONE
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1000 is the one used to open the failed-work screen in onItemClick, so a
        // RESULT_OK from that screen reloads the works list.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                loadData()
            }
        }
    }

    override fun onClick(v: View?) {
        // When canClick() returns false, nothing opens and no event is logged.
        if(!ClickUtils.canClick()){
            return
        }
        when (v?.id) {
            // The login screen opens only for signed-out users; for a signed-in user a tap on the
            // avatar or the login area does nothing.
            R.id.rl_login_layout, R.id.iv_my_center_info_photo -> if (!UserManager.isLoggedIn()) {
                ThirdLoginActivity.startActivity(v?.context, "MyPage",null)
                EventTracker.onEvent("Login","MyPage")
            }

            R.id.iv_vip_guide -> {
                VipPageLauncher.open(v?.context, "MyPage")
                EventTracker.onEvent("VIPGuidePage","MyPage")
            }
            R.id.iv_my_center_info_setting -> {
                activity?.let { VipNotesHelper.launch(it) }
                EventTracker.onEvent("VipNotes","MyPage")
            }
            R.id.iv_my_center_info_pwd -> {
                activity?.let { SettingActivity.Companion().startActivity(it,"MyPage") }
                EventTracker.onEvent("Settings","MyPage")
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending work and VIP loads, so they can no longer update
        // views after the fragment is gone.
        scope.cancel()
        // 清理Handler的所有回调和消息，避免内存泄漏
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理视图缓存
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        //绘制页面刷新
        val isLogin = UserManager.isLoggedIn()
        // Header user info is redrawn only when the login state changed since it was last drawn,
        // but the works list reloads on every resume.
        if (toolbarShown != isLogin) {
            toolbarShown = isLogin
            userInfo = UserManager.getCurrentUser(requireContext())
            updateVipInfo(userInfo)
        }
        loadData()
        
        // The same preference keys serve as the fallback in loadRightsAndInterests; the default of
        // 0 selects the non-VIP branch of showVipTime.
        val vipTime = SpUtils.getLong("vip_status_sp", AppContext.getContext(), "key_vip_end_time", 0L)
        val vipStatus = SpUtils.getInt("vip_status_sp", AppContext.getContext(), "key_vip_status", 0)
        showVipTime(vipStatus, vipTime)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar()
        setupRecycler()
    }

    /**
     * 加载数据的统一入口
     */
    private fun loadData() {
        scope.launch {
            try {
                // Both catch branches treat any failure the same as an empty result, so the user
                // sees the empty-state layout rather than an error.
                val list = withContext(Dispatchers.IO) { WorkRepository.loadMyWorks() }
                showLoadedList(list)
            } catch (e: ApiException) {
                showLoadedList(ArrayList())
            } catch (e: Exception) {
                showLoadedList(ArrayList())
            }
        }
    }

    /**
     * 显示加载完成的列表
     */
    private fun showLoadedList(badge: List<Any>) {
        // The coroutine can resume after the fragment has been detached; returning early avoids
        // getString and view access without an activity.
        if (activity == null) {
            return
        }
        // 创建新列表避免修改原数据
        val new = ArrayList<Any>()
        new.addAll(badge)
        
        // The count comes from `badge.size` before footers are appended, so footers and the empty
        // item are never counted.
        mTvMyWork.text = getString(R.string.my_center_my_work, badge.size)
        // With 0 works the list becomes footer, empty item, footer (3 entries) in a linear layout.
        // With 5 works it becomes 5 works plus one footer (6 entries) in a 3-column staggered
        // grid.
        if (new.isEmpty()) {
            // 没有作品时改为线性布局并显示空视图
            if (mRecyclerView.layoutManager !is LinearLayoutManager) {
                activity?.let {
                    mRecyclerView.layoutManager = LinearLayoutManager(it)
                    mRecyclerView.adapter = workAdapter
                }
            }
            new.add(footerView)
            new.add(EmptyWorkItem())
            new.add(footerView)
        } else {
            if (mRecyclerView.layoutManager !is StaggeredGridLayoutManager) {
                mRecyclerView.layoutManager =
                    StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                mRecyclerView.adapter = workAdapter
            }
            new.add(footerView)
        }
        // The adapter's list is replaced in place and fully redrawn; no per-item diff is computed.
        workAdapter.items.clear()
        workAdapter.items.addAll(new)
        workAdapter.notifyDataSetChanged()
    }

    /**
     * 加载会员权益数据
     */
    private fun loadRightsAndInterests() {
        scope.launch {
            // The stored values are read before the network call so that each failure path can
            // fall back to them.
            val vipTime =
                SpUtils.getLong("vip_status_sp", AppContext.getContext(), "key_vip_end_time", 0L)
            val vipStatus =
                SpUtils.getInt("vip_status_sp", AppContext.getContext(), "key_vip_status", 0)
            try {
                // When offline, the method shows a toast and returns without calling showVipTime,
                // so the VIP views keep whatever state they already had.
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    ToastUtils.show(
                        AppContext.getContext(),
                        AppContext.getContext().getString(R.string.mine_network_unavailable)
                    )
                    return@launch
                }
                val rights = withContext(Dispatchers.IO) { VipRepository.queryRights() }
                // A null result from queryRights falls back to the stored status and end time.
                if (rights == null) {
                    showVipTime(vipStatus, vipTime)
                    return@launch
                }
                // The network values are only displayed here; this method does not write them back
                // to SpUtils.
                showVipTime(rights.status, rights.endTime)
            } catch (e: ApiException) {
                showVipTime(vipStatus, vipTime)
            } catch (e: Exception) {
                showVipTime(vipStatus, vipTime)
            }
        }
    }

    /**
     * 显示VIP时间信息
     */
    private fun showVipTime(vipStatus: Int, vipTime: Long) {
        // Status 1 shows the expiry date and the VIP badge and hides the guide and its animation.
        // Any other status shows the guide with its Lottie arrow, and status 2 additionally shows
        // the "expired" date and hides the badge. For other values, such as the default 0, the
        // tips view's visibility is left unchanged.
        if (vipStatus == 1) {
            val randomProtectionTime =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // `vipTime` is treated as epoch milliseconds and formatted as yyyy-MM-dd in the
            // default locale and time zone.
            findViewCached<TextView>(R.id.tv_vip_time_tips)?.text =
                String.format(
                    getString(R.string.vip_expiration_date),
                    randomProtectionTime.format(Date(vipTime))
                )
            findViewCached<TextView>(R.id.tv_vip_time_tips)?.visibility = View.VISIBLE
            findViewCached<FrameLayout>(R.id.iv_vip_guide)?.visibility = View.GONE
            findViewCached<JsonAnimationView>(R.id.lottie_view)?.visibility = View.GONE
            findViewCached<ImageView>(R.id.iv_my_center_info_vip)?.visibility = View.VISIBLE
        } else {
            findViewCached<FrameLayout>(R.id.iv_vip_guide)?.visibility = View.VISIBLE
            findViewCached<JsonAnimationView>(R.id.lottie_view)?.visibility = View.VISIBLE
            findViewCached<JsonAnimationView>(R.id.lottie_view)?.setImageAssetsFolder("lottie/arrow/images")
            findViewCached<JsonAnimationView>(R.id.lottie_view)?.setAnimation(R.raw.lottie_vip_arrow)

            if (vipStatus == 2) {
                val randomProtectionTime =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                findViewCached<TextView>(R.id.tv_vip_time_tips)?.visibility = View.VISIBLE
                findViewCached<ImageView>(R.id.iv_my_center_info_vip)?.visibility = View.GONE
                findViewCached<TextView>(R.id.tv_vip_time_tips)?.let {
                    it.text =
                        String.format(
                            getString(R.string.vip_expired),
                            randomProtectionTime.format(Date(vipTime))
                        )
                }
            }
        }
    }

    /**
     * 刷新用户信息、加载权益并滚动到顶部
     */
    private fun setupRecycler() {
        userInfo = UserManager.getCurrentUser(requireContext())
        updateVipInfo(userInfo)
        loadRightsAndInterests()
        val scollview_my_center = findViewById<NestedScrollView>(R.id.scrollView)
        // The scroll reset is posted 100 ms later on the main looper instead of being applied
        // immediately; the posted lambda holds the scroll view until it runs.
        Handler(Looper.getMainLooper()).postDelayed({
            scollview_my_center.scrollY = 0
        }, 100)
    }

    /**
     * 初始化视图
     */
    private fun setupStatusBar() {
        userInfo = UserManager.getCurrentUser(requireContext())
        findViewById<View>(R.id.mine_header_bg)
        findViewById<ImageView>(R.id.iv_my_center_info_photo)
        mRecyclerView = findViewById(R.id.recyclerView)
        mTvMyWork = findViewById(R.id.tv_my_work)
        mTvMyWork.text =
            getString(R.string.my_center_my_work, 0)

        // The list starts as a 3-column staggered grid, and showLoadedList switches it to a linear
        // layout when no works come back.
        mRecyclerView.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.adapter = workAdapter

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.selector_back)
        toolbar.setNavigationOnClickListener { _ ->
            activity?.onBackPressed()
        }

        val tvMyWorkBgView = findViewById<View>(R.id.tv_my_work_bg)
        val appBarLayout = findViewById<AppBarLayout>(R.id.mine_app_bar)
        val forRefundView = findViewById<ImageView>(R.id.iv_my_center_info_setting)
        val settingView = findViewById<ImageView>(R.id.iv_my_center_info_pwd)
        forRefundView.setOnClickListener(this)
        settingView.setOnClickListener(this)
        // The listener captures the toolbar and icon drawables when it is created, and its tinting
        // changes those drawable objects directly.
        appBarLayout.addOnOffsetChangedListener(
            AppBarScrollListener(toolbar, tvMyWorkBgView, mTvMyWork, forRefundView, settingView)
        )

        // The `!!` calls require these ids to exist in the layout; if one is missing, setup throws
        // a NullPointerException.
        findViewCached<ImageView>(R.id.iv_my_center_info_photo)!!
            .setOnClickListener(this)
        findViewCached<RelativeLayout>(R.id.rl_login_layout)!!
            .setOnClickListener(this)
        findViewCached<FrameLayout>(R.id.iv_vip_guide)!!
            .setOnClickListener(this)

    }

    /**
     * 打开玩法切换页面
     */
    private fun onBackClicked() {
        activity?.let { SwitchPlayWayActivity.Companion.startActivity(it,"MyPage") }
    }

    private fun onItemClick(item: WorkInfo) {
        var params: PlayConfig.Params? = null
        // Only custom play types parse `extra` as JSON; runCatching swallows a parse failure and
        // leaves `params` null.
        if (PlayWays.customType() == item.playType) {
            runCatching {
                params = PlayConfig.Params(JSONObject(item.extra))
            }
        }
        val state = item.status
        // The task is refreshed on IO and then the page captured (the creating screen's background)
        // before opening the creating screen, with loading shown meanwhile.
        if (state == WorkState.CREATING) {
            activity?.let { act ->
                scope.launch {
                    showLoading()
                    withContext(Dispatchers.IO) {
                        WorkRepository.refreshTask(act)
                    }
                    // The bitmap is stored in CreatingActivity's companion before the activity
                    // starts, so the creating screen can read it as its background.
                    CreatingActivity.backgroundBitmap = BitmapUtils.captureView(act.window?.decorView?.rootView)
                    dismissLoading()
                    CreatingActivity.startActivity(
                        act, item.playType, item.request, item.taskId,
                        keyWord = item.keyWord, couplesInfo = item.couplesInfo, formSource = "MyPage"
                    )
                }
            }
        } else if (state == WorkState.FAILED) {
            activity?.let {
                // The error screen is opened for result with code 1000, and the failed task is
                // cleared on IO at the same time; a null taskId skips the clearing step.
                MinePictureCreateErrorActivity.Companion().startActivityForResult(it, 1000)
                item.taskId?.let { taskId ->
                    scope.launch(Dispatchers.IO) { WorkRepository.clearFailedTask(taskId) }
                }
            }
        } else if (state == WorkState.SUCCESS) {
            activity?.let {
                AIDetailResultActivity.startActivity(
                    it,
                    DetailItem(item.playType, item.request, item.result, item.keyWord, item.couplesInfo)
                )
            }
        }
        // The click event is logged for every tap, whatever the work's state and even when there
        // is no activity.
        EventTracker.onEvent("MyWorkClick", "MyPage")
    }

    private fun updateVipInfo(user: UserInfo?) {
        // The badge visibility here comes from UserManager.isVip(), while showVipTime sets the
        // same view from the stored or queried status, so whichever call runs last decides what is
        // shown.
        findViewCached<ImageView>(R.id.iv_my_center_info_vip)?.visibility =
            if (UserManager.isVip()) View.VISIBLE else View.GONE
        if (UserManager.isLoggedIn()) {
            findViewCached<TextView>(R.id.tv_user_info_id)?.visibility = View.VISIBLE
        } else {
            findViewCached<TextView>(R.id.tv_user_info_title)?.setText(R.string.mine_login_title)
        }
        // A null user resets the title, ID and avatar to their defaults and returns before Glide
        // is called.
        if (user == null) {
            findViewCached<TextView>(R.id.tv_user_info_title)?.setText(R.string.mine_login_title)
            findViewCached<TextView>(R.id.tv_user_info_id)?.visibility = View.GONE
            findViewCached<ImageView>(R.id.iv_my_center_info_photo)?.setImageResource(R.drawable.mine_default_avatar)
            return
        }
        val options = RequestOptions.circleCropTransform()
        // The avatar is circle-cropped, the source data is cached on disk, and the default avatar
        // is shown while loading; the `!!` requires the photo view to exist.
        Glide.with(this)
            .load(UrlUtils.getPortrait(user.avatar))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.mine_default_avatar)
            .dontAnimate()
            .apply(options)
            .into(findViewCached<ImageView>(R.id.iv_my_center_info_photo)!!)
        findViewCached<TextView>(R.id.tv_user_info_title)?.text = user.nickname
        findViewCached<TextView>(R.id.tv_user_info_id)?.text =
            String.format(getString(R.string.user_id_tip), user.phone)
        findViewCached<TextView>(R.id.tv_user_info_id)?.visibility = View.VISIBLE
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setLayout(R.layout.fragment_toast)
    }

    // 视图缓存，避免重复findViewById调用
    private val viewCache = mutableMapOf<Int, View>()
    
    /**
     * 清理视图缓存
     */
    private fun clearViewCache() {
        viewCache.clear()
    }
    
    /**
     * 缓存findViewById结果，避免重复调用
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        // A cache hit is returned without a type check; because the cast is unchecked, a wrong `T`
        // fails only where the caller uses the result.
        viewCache[id]?.let { return it as T }
        // With no view (before onCreateView or after it is destroyed) the method returns null and
        // caches nothing, so a later call tries the lookup again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found as T
    }

    /**
     * 工具栏标题动画监听器
     */
    class AppBarScrollListener(
        toolbar: Toolbar,
        private val transient: View,
        private val title: View,
        refundView: ImageView,
        settingView: ImageView
    ):AppBarLayout.OnOffsetChangedListener {
        val navDrawable: Drawable? = toolbar.navigationIcon
        val refundDrawable: Drawable? = refundView.drawable
        val settingDrawable: Drawable? = settingView.drawable
        // 记录起始位置和结束位置
        val start = PointF()
        val end = PointF()

        /**
         * Becomes true the first time the offset is 0, so the start and end positions are recorded
         * only once, from that first fully expanded layout.
         */
        var flag = false

        var ratio = 0.0F

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            if (verticalOffset == 0 && !flag) {
                flag = true

                start.x = title.x
                start.y = title.y
                // Worked example: with `transient` 1080 px wide and the title 200 px wide, end.x =
                // 540 − 200 = 340.
                end.x = (transient.width / 2.0F) - title.width
                // Worked example: with `transient` 150 px high, the title 50 px high and title.y
                // at 20, end.y = 50 + 20 = 70.
                end.y = (transient.height - title.height) / 2.0F + title.y
            }

            val totalScrollRange = appBarLayout?.totalScrollRange ?: 0
            // Worked example: an offset of −300 with a scroll range of 600 gives a ratio of 0.5.
            ratio = abs(verticalOffset).toFloat() * 1.0F / totalScrollRange
            // The grey level runs from 255 (white) at ratio 0 to 0 (black) at ratio 1; at ratio
            // 0.5 it is 255 − 127 = 128.
            val colorRes = 255 - (255 * ratio).toInt()
            val color = Color.rgb(colorRes, colorRes, colorRes)
            // The background view switches from fully visible to hidden once more than 80% of the
            // range has been scrolled; there is no gradual fade.
            val alpha = if (ratio > 0.8) {
                0.0F
            } else {
                1.0F
            }
            navDrawable?.setTint(color)
            refundDrawable?.setTint(color)
            settingDrawable?.setTint(color)
            transient.alpha = alpha
            // At ratio 1, x reaches end.x, while y is shifted by the same distance as end.y −
            // start.y but in the opposite direction, because that term is subtracted.
            title.x = start.x + (end.x - start.x) * ratio
            title.y = start.y - (end.y - start.y) * ratio
        }
    }
}
