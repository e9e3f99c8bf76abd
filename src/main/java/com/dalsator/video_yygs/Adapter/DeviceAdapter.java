/*
 * Shows discovered Cling devices in a ListView, one row per device with a fixed icon and the
 * device's friendly name. Rows come from devices_items and are reused whenever Android passes back
 * a convertView.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsator.video_yygs.R;
import com.nesp.android.cling.entity.ClingDevice;

public class DeviceAdapter extends ArrayAdapter<ClingDevice> {
    public LayoutInflater inflater;

    public DeviceAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default row.
        super(context, 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.devices_items, null);
        }

        ClingDevice item = getItem(position);
        // Entries without an underlying Cling device leave the row as inflated or recycled, so it
        // keeps whatever it last showed.
        if (item != null && item.getDevice() != null) {
            org.fourthline.cling.model.meta.Device device = item.getDevice();
            ImageView imageView = convertView.findViewById(R.id.listview_item_image);
            imageView.setBackgroundResource(R.mipmap.sb);

            //设备处理
            TextView nameView = convertView.findViewById(R.id.listview_item_line_one);
            nameView.setText(device.getDetails().getFriendlyName());
        }

        return convertView;
    }
}
