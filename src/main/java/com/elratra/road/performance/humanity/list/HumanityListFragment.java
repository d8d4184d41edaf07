/*
 * Fragment form of the list screen that fills the same grouped adapter with locally built content
 * instead of loaded data. onCreateView inflates the layout, binds the list, sets the same
 * full-width rows and 17dp spacing as the activity, and attaches an adapter built from initData in
 * one pass; nothing refreshes or replaces it afterwards.
 */
package com.elratra.road.performance.humanity.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.adapter.ClassifyAdapter;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HumanityListFragment extends Fragment {
    @BindView(R.id.rv_classify)
    RecyclerView mRvClassify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_humanity_list, container, false);
        // The returned unbinder is not kept, so the bound list field is not cleared by this class.
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvClassify.setLayoutManager(layoutManager);
        mRvClassify.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Spacing falls back to 0 when the fragment has no activity, because the dp
                // conversion needs a context.
                int topMargin = 0;
                if (getActivity() != null) {
                    topMargin = UiUtils.dip2pix(getActivity(), 17f);
                }
                if (position == 0) {
                    outRect.set(0, topMargin, 0, topMargin);
                } else {
                    outRect.set(0, 0, 0, topMargin);
                }
            }
        });

        // No selection listener is registered here, unlike the activity.
        ClassifyAdapter adapter = new ClassifyAdapter(getActivity());
        adapter.setData(initData());
        adapter.setIsHumanity(true);
        mRvClassify.setAdapter(adapter);
        return rootView;
    }

    /**
     * Builds six groups sharing one fixed name, each with nine items carrying only the same
     * country name, so the list always holds 54 identical entries.
     */
    private List<RespClassifyList> initData() {
        ArrayList<RespClassifyList> lists = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            RespClassifyList classifyList = new RespClassifyList();
            classifyList.setName("丝路人文");

            ArrayList<RespClassifyContent> contentList = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                RespClassifyContent content = new RespClassifyContent();
                content.setCountryName("人物朝代");
                contentList.add(content);
            }
            classifyList.setData(contentList);
            lists.add(classifyList);
        }
        return lists;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
