package com.milatec.kubusi.ui.mine.user_info.certification;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.ui.BasePresenter;

/**
 * Screen for entering a name and an ID number. Its layout is aty_certification and its title is
 * str_certification.
 */
public class CertificationAty extends BaseAty {

    @BindView(R.id.text0)
    TextView text0;
    @BindView(R.id.certification_edt_name)
    EditText certificationEdtName;
    @BindView(R.id.certification_edt_id_number)
    EditText certificationEdtIdNumber;
    @BindView(R.id.certification_tv_commit)
    TextView certificationTvCommit;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_certification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window's decor view, so the layout must already be in place. Any
        // missing id makes the bind call throw.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_certification);
    }

    @Override
    protected void requestData() {

    }


    /**
     * This is wired to the commit button by the generated binding, which drops rapid repeat
     * clicks.
     */
    @OnClick(R.id.certification_tv_commit)
    public void onViewClicked() {
    }
}
