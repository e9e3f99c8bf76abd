/*
 * Turns DownloadItem values into rows with a name, progress bar and status label, showing pause or
 * resume by download state. Button taps go to OnActionClickListener and a row tap goes to
 * listener; submitList replaces the whole list and redraws every row.
 */
package com.dalsator.video_yygs.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.Bean.DownloadItem;
import com.dalsator.video_yygs.Interface.OnDowListItemListener;
import com.dalsator.video_yygs.R;

import java.util.ArrayList;
import java.util.List;

/** The media3 downloads: state, progress, pause/resume/delete; a click on a row plays it. */
@OptIn(markerClass = UnstableApi.class)
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    /**
     * The host's handlers for the row buttons; binding wires pause, resume and cancel to them.
     */
    public interface OnActionClickListener {
        void onPause(DownloadItem item);

        void onResume(DownloadItem item);

        void onCancel(DownloadItem item);

        void onDelete(DownloadItem item);
    }

    public Activity activity;
    public OnActionClickListener actionListener;
    public OnDowListItemListener listener;
    /**
     * Starts empty so the count is 0 until submitList runs.
     */
    public List<DownloadItem> items = new ArrayList<>();

    public DownloadAdapter(Activity activity, OnActionClickListener actionListener) {
        this.activity = activity;
        this.actionListener = actionListener;
    }

    /**
     * The given list is kept by reference and every row is rebound; a null list would fail in
     * getItemCount.
     */
    public void submitList(List<DownloadItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    public List<DownloadItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadItem item = items.get(position);
        // the id is "vodId@classTitle@vodName@num@cjUrl@index"
        String[] id = item.videoId.split("@");
        // With videoId "7@Drama@Show@E01@u@0" the title reads "Show E01"; an id with fewer than
        // four parts after splitting throws here.
        holder.title.setText(id[2] + " " + id[3]);
        // The cast drops the fraction, so 42.9 shows as 42.
        holder.progress.setProgress((int) item.progress);
        holder.status.setText(statusText(item));
        // Pause shows only while queued or downloading, resume only when stopped or failed;
        // completed or removing rows show neither, and cancel's visibility is never changed here.
        boolean running = item.state == Download.STATE_QUEUED || item.state == Download.STATE_DOWNLOADING;
        holder.pause.setVisibility(running ? View.VISIBLE : View.GONE);
        holder.resume.setVisibility(item.state == Download.STATE_STOPPED || item.state == Download.STATE_FAILED ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because holders are reused; each lambda captures this
        // bind's item.
        holder.pause.setOnClickListener(v -> actionListener.onPause(item));
        holder.resume.setOnClickListener(v -> actionListener.onResume(item));
        holder.cancel.setOnClickListener(v -> actionListener.onCancel(item));
        // listener is public and not set in this class, so it must be assigned before a row is
        // tapped.
        holder.itemView.setOnClickListener(v -> listener.onDownloadItemChanged(holder.getAdapterPosition(), item));
    }

    /**
     * States without a case here, such as queued, fall to the waiting label.
     */
    public static String statusText(DownloadItem item) {
        switch (item.state) {
            case Download.STATE_DOWNLOADING:
                // Math.max clamps a negative progress value so it shows as 0%.
                return "下载中 " + (int) Math.max(item.progress, 0) + "%";
            case Download.STATE_STOPPED:
                return "已暂停";
            case Download.STATE_COMPLETED:
                return "已完成";
            case Download.STATE_FAILED:
                return "下载失败";
            case Download.STATE_REMOVING:
                return "删除中";
            default:
                return "等待中";
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView status;
        ProgressBar progress;
        View pause;
        View resume;
        View cancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            status = itemView.findViewById(R.id.txtStatus);
            progress = itemView.findViewById(R.id.progress);
            pause = itemView.findViewById(R.id.btnPause);
            resume = itemView.findViewById(R.id.btnResume);
            cancel = itemView.findViewById(R.id.btnCancel);
        }
    }
}
