/*
 * Shows a list of account transactions, each row with its info text, an optional gift icon, a
 * signed amount, a timestamp and an optional duration. Callers fill the backing list through
 * setTransactions, which replaces it, or addTransactions, which appends a page, and both refresh
 * every row. Each TransactionViewHolder reads its row from that list on bind. On click it marks
 * its row selected and passes the stored position and transaction to the base adapter's item
 * listener.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AccountTransListItemBinding
import image.ImageLoader
import com.dormeria.yantik.R
import com.dormeria.yantik.data.UserAccountTrans
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class EarningsAdapter(
    private val context: Context
) : BaseRecyclerAdapter() {

    /**
     * Backing list shared by getItemCount and every holder's bind. Only setTransactions and
     * addTransactions change it.
     */
    private val accountTranArray = ArrayList<UserAccountTrans>()

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount() = accountTranArray.size

    /**
     * Appends a further page. Null or empty input leaves the list alone and skips the refresh.
     */
    fun addTransactions(transactions: List<UserAccountTrans>?) {
        if (!transactions.isNullOrEmpty()) {
            accountTranArray.addAll(transactions)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val inflater = LayoutInflater.from(this.context)
        val binding = AccountTransListItemBinding.inflate(inflater, parent, false)
        return TransactionViewHolder(binding)
    }

    /**
     * Replaces all rows. Null or empty input leaves the list empty, and the refresh runs either
     * way so old rows disappear.
     */
    fun setTransactions(transactions: List<UserAccountTrans>?) {
        accountTranArray.clear()
        if (!transactions.isNullOrEmpty()) {
            accountTranArray.addAll(transactions)
        }
        notifyDataSetChanged()
    }

    inner class TransactionViewHolder(private val binding: AccountTransListItemBinding) :
        BaseRecyclerViewHolder(binding.root), View.OnClickListener {
        lateinit var accountTrans: UserAccountTrans
        private var position = 0

        init {
            setClickListener(this)
        }

        override fun bind(position: Int) {
            this.position = position
            accountTrans = accountTranArray[position]
            binding.title.text = accountTrans.info
            // gift_icon
            val giftIcon = accountTrans.extend.gift_icon
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's icon state.
            if (!giftIcon.isNullOrEmpty()) {
                binding.giftIcon.visibility = View.VISIBLE
                ImageLoader.load(giftIcon, binding.giftIcon, dpToPx(22f), dpToPx(22f))
            } else {
                binding.giftIcon.visibility = View.GONE
            }
            // price
            if (accountTrans.amount < 0) {
                binding.price.setTextColor(getColor(R.color.white))
                binding.price.text = String.format("%.2f", accountTrans.amount)
            } else {
                binding.price.setTextColor(getColor(R.color.yantik_color_5A5ADA))
                binding.price.text = "+ " + String.format("%.2f", accountTrans.amount)
            }
            binding.transTime.text = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(accountTrans.create_time)
            if (accountTrans.extend.duration > 0) {
                binding.videoTime.visibility = View.VISIBLE
                // Splits the duration in seconds into hours, minutes and seconds. For example,
                // 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05" after the
                // duration label.
                val hour = accountTrans.extend.duration / 3600
                val minutes = (accountTrans.extend.duration - hour * 3600) / 60
                val seconds = accountTrans.extend.duration - hour * 3600 - minutes * 60
                val sb = StringBuilder(context.getString(R.string.yantik_string_duration))
                sb.append(" ")
                    .append(String.format("%02d", hour))
                    .append(":")
                    .append(String.format("%02d", minutes))
                    .append(":")
                    .append(String.format("%02d", seconds))
                binding.videoTime.text = sb.toString()
            } else {
                binding.videoTime.visibility = View.GONE
            }
        }

        override fun onClick(view: View) {
            // The selection uses the holder's current adapterPosition, while the listener gets the
            // position saved at the last bind.
            setSelectedPosition(adapterPosition)
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position, accountTrans)
        }
    }
}
