package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Fragment bound through data binding to the view model named by its VM type argument. initParam
 * runs in onCreate; once the view exists the view model is created and bound as initVariableId,
 * then initData and initViewObservable run.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = BaseViewModel.of(this, BaseFragment.class, requireActivity().getApplication());
        viewModel.screen = requireActivity();
        binding.setVariable(initVariableId(), viewModel);
        initData();
        initViewObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null && viewModel.screen == getActivity()) {
            viewModel.screen = null;
        }
    }

    /**
     * Returns the layout id to inflate through data binding.
     */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Returns the binding variable id the view model is set as.
     */
    public abstract int initVariableId();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(requireContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
