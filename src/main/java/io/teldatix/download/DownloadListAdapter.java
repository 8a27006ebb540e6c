/*
 * Shows the shared task list in a RecyclerView. Each row inflates item_download through data
 * binding into an AppViewHolder that gets the same ItemActionListener, and binding hands the task
 * at that position to the holder. The list is held by reference, so changes its owner makes appear
 * once the adapter is notified.
 */
package io.teldatix.download;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.teldatix.R;
import io.teldatix.databinding.InstallProgressBaseBinding;

import java.util.ArrayList;

class DownloadListAdapter extends RecyclerView.Adapter<AppViewHolder> {

    private final ArrayList<DownloadTask> tasks;
    private final ItemActionListener listener;

    DownloadListAdapter(ArrayList<DownloadTask> tasks, ItemActionListener listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InstallProgressBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_download, parent, false);
        return new AppViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.bindItem(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Given to every holder to handle a row's retry and install actions.
     */
    interface ItemActionListener {
        void onRetryDownload(DownloadTask task);

        void onInstall(DownloadTask task);
    }
}
