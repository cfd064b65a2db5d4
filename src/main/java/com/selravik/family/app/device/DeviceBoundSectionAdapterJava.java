/*
 * Binds a sectioned list of bound devices, showing each header row as a room name and each normal
 * row as a device-type icon loaded with Glide plus the type name and its count. The base section
 * adapter picks which bind method runs for each item.
 */
package com.selravik.family.app.device;

import android.widget.ImageView;

import com.selravik.family.app.R;
import com.selravik.family.app.bean.DeviceBoundSection;
import com.selravik.family.app.bean.DeviceBoundTypeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DeviceBoundSectionAdapterJava extends BaseSectionQuickAdapter<DeviceBoundSection, BaseViewHolder> {

  /**
   * The header layout goes to the base constructor and the normal item layout is registered
   * separately; both layouts must contain the view ids bound below.
   */
  public DeviceBoundSectionAdapterJava(int sectionHeadResId, int layoutResId, List<DeviceBoundSection> data) {
    super(sectionHeadResId, data);
    setNormalLayout(layoutResId);
  }

  @Override
  protected void convertHeader(BaseViewHolder helper, DeviceBoundSection item) {
    Object obj = item.getObj();
    // Text is only set when the header object is a String; any other object leaves the row's text
    // as it was.
    if (obj instanceof String) {
      helper.setText(R.id.txt_item_device_room_name, (String) obj);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, DeviceBoundSection item) {
    // Non-header items must carry a DeviceBoundTypeBean, or this cast throws.
    DeviceBoundTypeBean deviceBoundTypeBean = (DeviceBoundTypeBean) item.getObj();
    Glide.with(getContext())
        .load(deviceBoundTypeBean.getDeviceTypeIcon())
        .placeholder(R.mipmap.ic_default_placeholder_square)
        .error(R.mipmap.ic_default_placeholder_square)
        .into((ImageView) helper.getView(R.id.img_item_device_type_icon));
    // For example, a type named Camera with count 3 shows "Camera (3) ".
    helper.setText(R.id.txt_item_device_type_name,
        deviceBoundTypeBean.getDeviceTypeName() + " (" + deviceBoundTypeBean.getDeviceTypeNum() + ") ");
  }
}
