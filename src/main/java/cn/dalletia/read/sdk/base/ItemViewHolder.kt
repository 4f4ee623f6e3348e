/*
 * Holder that keeps the item's view binding; the binding's root becomes the item view.
 */
package cn.dalletia.read.sdk.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
