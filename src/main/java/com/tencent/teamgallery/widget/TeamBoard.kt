/*
 * Shows one announcement bar at a time out of a priority queue of BoardBean items, building its
 * title text and close icon in code. showBoard queues a board, removes another queued board of the
 * same team, and preempts the current board when the new one has higher priority. showNext polls
 * the next eligible board, runs its action, applies its text and colors, and reports a height
 * through HeightProxy. TeamProxy supplies the team name that decides which team-specific boards
 * may appear, and closing the current board moves on to the next.
 */
package com.tencent.teamgallery.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.PriorityQueue
import app.crash.CommonUtils

/**
 * 公告板
 */
class TeamBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * PriorityComparator orders the queue so that poll returns the highest BoardPriority first.
     * The value 2 is only the initial capacity.
     */
    private val boardQueue: PriorityQueue<BoardBean> = PriorityQueue(2, PriorityComparator())
    /**
     * The board on screen is held outside boardQueue. When showNext replaces it, it is dropped
     * unless a caller has requeued it.
     */
    @JvmField
    var currentBoard: BoardBean? = null
    private val titleView: TextView
    private val closeView: ImageView
    private var heightProxy: HeightProxy? = null
    private var teamProxy: TeamProxy? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = CommonUtils.dpToPx(context, 48f)

        // 设置总体 padding
        setPadding(CommonUtils.dpToPx(context, 16f), 0, 0, 0)

        // 创建并添加 TextView
        titleView = TextView(context).apply {
            maxLines = 1
            text = "teamgalleryboard"
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setOnClickListener {
                currentBoard?.clickListener?.onClick(it)
            }
        }
        // Width 0 with weight 1 lets the title take all the space the 40dp close icon leaves, and
        // ellipsize END cuts long text.
        val textViewParams = LayoutParams(
            0, // width
            LayoutParams.WRAP_CONTENT, // height
            1.0f // weight
        )
        addView(titleView, textViewParams)

        // 创建并添加 ImageView
        closeView = ImageView(context).apply {
            setPadding(0, 0, CommonUtils.dpToPx(context, 16f), 0)
            setOnClickListener {
                // Closing runs the board's secondary listener first and then advances; the closed
                // board is not requeued.
                currentBoard?.secondaryClickListener?.onClick(it)
                showNext()
            }
        }
        val imageSize = CommonUtils.dpToPx(context, 40f)
        val imageViewParams = LayoutParams(imageSize, imageSize)
        addView(closeView, imageViewParams)

        // 初始状态
        setStatus(BoardStatus.NORMAL)
    }

    /**
     * NORMAL takes its colors from resources, while WARN uses fixed color literals.
     */
    private fun setStatus(status: BoardStatus) {
        when (status) {
            BoardStatus.NORMAL -> {
                closeView.setImageResource(R.drawable.widget_icon_blue_close)
                titleView.setTextColor(resources.getColor(R.color.widget_deep_blue))
                background = ColorDrawable(resources.getColor(R.color.widget_patten_blue))
            }
            BoardStatus.WARN -> {
                closeView.setImageResource(R.drawable.widget_icon_red_close)
                titleView.setTextColor(Color.parseColor("#FF584C"))
                background = ColorDrawable(Color.parseColor("#FFE2DF"))
            }
        }
    }

    /**
     * 展示信息
     * @param board 展示信息盒子
     */
    fun showBoard(board: BoardBean) {

        // BoardBean equality ignores action and listeners. A board that matches a queued or shown
        // one in text, status, priority, team and subtitle is therefore ignored.
        if (!boardQueue.contains(board) && board != currentBoard) {
            // 移除相同团队的其他board
            removeBoard(board.teamName)
            boardQueue.offer(board)
            // ct is read after removeBoard, which may already have advanced currentBoard when the
            // new board shares the shown board's team.
            val ct = currentBoard
            if (ct == null) {
                // 当前无盒子，直接弹出
                showNext()
            } else {
                // 判断优先级，当前优先级比展示优先级低，切换展示
                if (ct.priority < board.priority) {
                    // Example: if the current board is LOW and the new one is HIGH, LOW is
                    // requeued and showNext polls HIGH. With equal priority the new board just
                    // waits in the queue.
                    boardQueue.offer(ct)
                    showNext()
                }
                // 优先级高，静默等待
            }
        }
    }

    /**
     * 展示下一个
     */
    fun showNext() {
        // A polled board whose subtitle differs from the proxy's team name is dropped, not
        // requeued. The next queued board is tried instead. With no team proxy nothing
        // is skipped.
        var next = boardQueue.poll()
        val currentTeamName = teamProxy
        // Example: with proxy team "A", a board with subtitle "B" is discarded. A board with a
        // null or empty subtitle, or with subtitle "A", is shown.
        while (next != null && !next.subtitle.isNullOrEmpty() && currentTeamName != null && next.subtitle != currentTeamName.getTeamName()) {
            next = boardQueue.poll()
        }
        if (next != null) {
            currentBoard = next
            next.action?.invoke()
            titleView.text = next.text
            setStatus(next.status)
            visibility = View.VISIBLE
            // Reports 160f while a board is visible and 112f when none is left; the receiver
            // decides what the values mean.
            heightProxy?.onHeightChanged(160f)
        } else {
            currentBoard = null
            visibility = View.GONE
            heightProxy?.onHeightChanged(112f)
        }
    }

    fun removeBoard(teamName: String?) {
        if (teamName == null) return
        // Removing the shown board's team advances to the next queued board, which drops the
        // current one.
        if (teamName == currentBoard?.teamName) {
            showNext()
        } else {
            // Only the first queued board of that team is removed.
            val board = boardQueue.firstOrNull { it.teamName == teamName }
            if (board != null) {
                boardQueue.remove(board)
                if (board == currentBoard) {
                    showNext()
                }
            }
        }
    }

    /**
     * 优先级对比器
     */
    private class PriorityComparator : Comparator<BoardBean> {
        override fun compare(o1: BoardBean, o2: BoardBean): Int {
            // The arguments are reversed to give descending order. Enum compareTo follows
            // declaration order, so HIGH sorts before MIDDLE, and MIDDLE before LOW.
            return o2.priority.compareTo(o1.priority)
        }
    }

    /**
     * 高度代理
     */
    interface HeightProxy {
        fun onHeightChanged(height: Float)
    }

    fun setHeightProxy(proxy: HeightProxy) {
        this.heightProxy = proxy
    }

    /**
     * 团队代理
     */
    interface TeamProxy {
        fun getTeamName(): String?
    }

    fun setTeamProxy(proxy: TeamProxy) {
        this.teamProxy = proxy
    }

    /**
     * 信息盒子类
     */
    class BoardBean(
        val text: String,
        val status: BoardStatus,
        val priority: BoardPriority,
        val teamName: String?,
        val subtitle: String?, // 可以为空，为空则为通用内容，和任意teamName保持一致
        val action: (() -> Unit)? = null,
        val clickListener: View.OnClickListener? = null,
        val secondaryClickListener: View.OnClickListener? = null
    ) {
        /**
         * equals and hashCode cover the same five data fields and both leave out action and
         * listeners, so they stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as BoardBean

            if (text != other.text) return false
            if (status != other.status) return false
            if (priority != other.priority) return false
            if (teamName != other.teamName) return false
            if (subtitle != other.subtitle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + priority.hashCode()
            result = 31 * result + (teamName?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            return result
        }
    }

    enum class BoardStatus {
        NORMAL, // 正常状态
        WARN, // 告警状态
    }

    /**
     * Declaration order is the ranking used by PriorityComparator and by the comparison in
     * showBoard.
     */
    enum class BoardPriority {
        LOW, MIDDLE, HIGH
    }
}
