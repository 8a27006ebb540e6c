/*
 * Shows help questions from the server as a list of cards. loadFaqs notes the start time, shows
 * the loading view and sends a QuestionsRequest whose callback holds this activity. The loading
 * view's retry goes through FaqRefreshRunnable. The adapter reads the activity's questions list
 * and adds one trailing feedback row. Its holders set each card's text and click listener, then
 * load the cover through Glide into a target that gets the corner radius.
 */
package io.teldatix.activity;

import android.animation.Animator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.CardBaseBinding;
import io.teldatix.databinding.LoadingListBaseBinding;
import io.teldatix.databinding.ProgressButtonBarBaseBinding;
import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.g.questions.Question;
import io.teldatix.g.questions.QuestionsRequest;
import io.teldatix.g.questions.QuestionsResponse;
import io.teldatix.util.Capabilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Help screen: the questions from the server as cards, then a row that opens the feedback form.
 */
public class FaqActivity extends BaseActivity {

    LoadingListBaseBinding binding;

    /**
     * Taken from elapsedRealtime, so a change to the wall clock does not skew the time since the
     * load began.
     */
    long loadStartTime;
    final Set<String> shownCovers = new HashSet<>();

    /**
     * Stays null until the first response arrives; the adapter reports zero rows until then.
     */
    private ArrayList<Question> questions;
    private final FaqAdapter adapter = new FaqAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Capabilities.setupWindow(getWindow());

        setPageTitle(R.string.title_da__faq);

        binding = DataBindingUtil.setContentView(this, R.layout.faq);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.loadingView.setOnRetryListener(new FaqRefreshRunnable(this));

        loadFaqs();
    }

    void loadFaqs() {
        // Reset on each load, retries included.
        loadStartTime = SystemClock.elapsedRealtime();
        binding.loadingView.showLoading();
        sendRequest(new QuestionsRequest(new FaqDataCallback(this)));
    }

    void showFaqs(QuestionsResponse response) {
        // Replaces the list as a whole; notifyDataSetChanged rebinds every row because there is no
        // per-item change.
        questions = response.questions;
        adapter.notifyDataSetChanged();
        binding.loadingView.hide();
    }

    public static void start(ActivityLauncher launcher, Integer requestCode) {
        launcher.launchActivity(new Intent(launcher.getContext(), FaqActivity.class), requestCode);
    }

    /**
     * View type 0 is a question card, 1 the feedback row after the last card.
     */
    private class FaqAdapter extends RecyclerView.Adapter<FaqItemHolder> {

        @Override
        public int getItemCount() {
            // A null list gives no rows at all, so the feedback row only appears once data has
            // arrived; otherwise it is the list size plus one. For example, 5 questions give 6
            // rows with the feedback row at position 5, and an empty list gives the feedback row
            // alone.
            return questions == null ? 0 : questions.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only asked for positions below getItemCount, which is nonzero only when questions is
            // set, so the list is not null here.
            return position < questions.size() ? 0 : 1;
        }

        @Override
        public FaqItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                // The constructor is picked by the binding's type: the card holder keeps its
                // binding, and the button holder leaves cardBinding null.
                return new FaqItemHolder(FaqActivity.this,
                        DataBindingUtil.<CardBaseBinding>inflate(inflater, R.layout.faq_item_card, parent, false));
            }
            return new FaqItemHolder(FaqActivity.this,
                    DataBindingUtil.<ProgressButtonBarBaseBinding>inflate(inflater, R.layout.faq_item_button, parent, false));
        }

        @Override
        public void onBindViewHolder(FaqItemHolder holder, int position) {
            // The feedback row has a null cardBinding and needs nothing per position, because its
            // listener is set once when it is created.
            if (holder.cardBinding != null) {
                holder.bind(questions.get(position));
            }
        }
    }

    /**
     * One holder type serves both row types; cardBinding being null marks the feedback row.
     */
    static class FaqItemHolder extends RecyclerView.ViewHolder {

        final FaqActivity activity;
        final CardBaseBinding cardBinding;

        FaqItemHolder(FaqActivity activity, CardBaseBinding cardBinding) {
            super(cardBinding.getRoot());
            this.activity = activity;
            this.cardBinding = cardBinding;
        }

        FaqItemHolder(FaqActivity activity, ProgressButtonBarBaseBinding buttonBinding) {
            super(buttonBinding.getRoot());
            this.activity = activity;
            this.cardBinding = null;
            // Set once here because the feedback row's content never changes with position.
            buttonBinding.progressButton.setOnClickListener(new FaqFeedbackClickListener(this));
        }

        void bind(Question item) {
            // A fade still running from the card's previous cover ends before the new one loads.
            Object animator = cardBinding.getRoot().getTag();
            // The tag may be absent or hold some other object; the instanceof check skips both
            // cases.
            if (animator instanceof Animator) {
                ((Animator) animator).cancel();
            }
            cardBinding.descriptionText.setText(item.description);
            cardBinding.contentLayout.setOnClickListener(new FaqWebClickListener(this, item));

            // Read in pixels from the dimension resource, so the cover's corners can match the
            // card's.
            int radius = activity.getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
            // asBitmap hands a decoded Bitmap to FaqImageTarget, which gets the image view, the
            // radius and the item.
            Glide.with(activity).load(item.cover).asBitmap()
                    .into(new FaqImageTarget(this, cardBinding.imageView, radius, item));
        }
    }
}
