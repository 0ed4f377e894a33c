/*
 * Each row is one binding, inflated without attaching to the parent and filled by position from
 * the bullets list. getItemCount and every bound row follow that one list.
 */
package com.dormeria.yantik.ui.call.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BulletItemBinding
import com.dormeria.yantik.data.BulletMessage

/**
 * The bullet messages over the call video, one line each: the sender's name and the text.
 */
class BulletAdapter(private val context: Context) : RecyclerView.Adapter<BulletAdapter.BulletHolder>() {

    private val bullets = ArrayList<BulletMessage>()

    override fun getItemCount(): Int = bullets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletHolder {
        return BulletHolder(BulletItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: BulletHolder, position: Int) {
        val bullet = bullets[position]
        // A null nick_name or text_content shows as empty, so a bullet from a sender with no name
        // reads ": hello".
        holder.binding.bulletUserText.text = "${bullet.member.nick_name ?: ""}: ${bullet.text_content ?: ""}"
    }

    class BulletHolder(val binding: BulletItemBinding) : RecyclerView.ViewHolder(binding.root)
}
