/*
 * Shows one tag's pictures in a two-column staggered grid and pages them in from
 * ApiService.fetchPictures. The tag id and name travel in the fragment arguments, set by
 * newInstance and read back in onViewCreated. The fields page, loading and hasMore are shared by
 * the scroll listener, the retry action and the fetch callback, so load runs one request at a time
 * and only a successful answer moves page forward.
 */
package app.core.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.R;
import app.core.api.ApiService;
import app.core.base.widget.LoadingDialog;
import app.lockscreen.util.AiDrawRecord;
import cn.velrevo.activity.PreviewPictureActivity;
import kotlin.Unit;
import ui.loadmore.LoadState;

/**
 * The home screen's page of one tag: its pictures in two columns, loaded page by page from the backend; a tap opens
 * the picture full screen.
 */
public class PreviewPictureFragment extends Fragment {
    private final AiDrawRecord adapter = new AiDrawRecord();
    private int tagId;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    public static PreviewPictureFragment newInstance(int tagId, String tagName) {
        PreviewPictureFragment fragment = new PreviewPictureFragment();
        Bundle args = new Bundle();
        args.putInt("tag_id", tagId);
        args.putString("tag_name", tagName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_tag_pictures, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        tagId = requireArguments().getInt("tag_id", -1);
        RecyclerView list = view.findViewById(R.id.tag_picture_list);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter.setRetryAction(() -> {
            load();
            return Unit.INSTANCE;
        });
        adapter.setItemClickListener((item, position) -> {
            // Checks that the position lies inside the loaded list before handing the whole list
            // and the index to the full-screen viewer.
            if (position >= 0 && position < adapter.getDataList().size()) {
                PreviewPictureActivity.start(item.getContext(), position, String.valueOf(tagId),
                        requireArguments().getString("tag_name"), adapter.getDataList());
            }
            return Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't move further down, so
                // reaching the bottom asks for the next page while more remain.
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    load();
                }
            }
        });
        // The adapter is a field and outlives the view, so a recreated view with pages already
        // loaded doesn't fetch them again.
        if (adapter.getDataList().isEmpty()) {
            load();
        }
    }

    private void load() {
        // Repeated scroll events would otherwise request the same page several times at once.
        if (loading) {
            return;
        }
        loading = true;
        adapter.setState(LoadState.LOADING);
        ApiService.fetchPictures(tagId, page, (pictures, more) -> {
            loading = false;
            if (getContext() != null) {
                LoadingDialog.getInstance(getContext()).dismiss();
            }
            // A failed fetch leaves page and hasMore unchanged, so the retry action asks for the
            // same page again.
            if (pictures == null) {
                adapter.setState(LoadState.NET_ERROR);
                return;
            }
            page++;
            hasMore = more;
            adapter.addData(pictures);
            // Example: page 1 arrives with more true, page becomes 2 and the footer goes back to
            // NONE, while more false shows NO_DATA and stops further scroll loads.
            adapter.setState(more ? LoadState.NONE : LoadState.NO_DATA);
        });
    }
}
