/*
 * Holds the footer row's inflated view and binds no data, so the layout alone decides its look.
 */
package com.belvavik.wordexcel.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FileFooterViewHolder extends RecyclerView.ViewHolder {

  public FileFooterViewHolder(View itemView) {
    super(itemView);
  }

}
