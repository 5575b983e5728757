/*
 * Shows a list of PermissionItem2 entries as rows, each with a title, a description and a check
 * box whose label and checked state follow the item's enabled flag. Outside code fills the items
 * list, and binding reads it by position. Each check box click goes to a
 * PermissionItemClickListener built from this adapter and the row position.
 */
package com.lanvevan.teamgallery.permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.permission.PermissionItem2
import app.permission.PermissionItemClickListener
import com.tencent.teamgallery.permission.R

class PermissionItemAdapter : RecyclerView.Adapter<PermissionItemAdapter.ViewHolder>() {


    /**
     * Binding and getItemCount read this list directly, so after changing it the adapter must be
     * notified for the rows to redraw.
     */
    @JvmField
    val items = mutableListOf<PermissionItem2>()

    // Called with the position of the tapped permission switch
    @JvmField
    var onItemSwitchClick: (Int) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.permission_per_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = items[position].title
        holder.descView.text = items[position].description
        var isOpen = items[position].enabled
        holder.switchView.text =
            if (isOpen) holder.switchView.context.getString(R.string.permission_has_open)
            else holder.switchView.context.getString(R.string.permission_no_open)
        holder.switchView.isChecked = isOpen
        // Holders are reused, so each bind replaces the listener with one holding the position now
        // shown.
        holder.switchView.setOnClickListener(PermissionItemClickListener(this, position))
    }

    override fun getItemCount(): Int {
        return items.size
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tvName)
        val descView: TextView = view.findViewById(R.id.tvDesc)
        val switchView: CheckBox = view.findViewById(R.id.tvSwitch)
    }

}
