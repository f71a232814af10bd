/*
 * Shows an exit confirmation whose confirm button and close icon call onConfirm and onClose on the
 * GameExitCallback; with a null callback both taps do nothing.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmevo.gamesdk.interfaces.callback.GameExitCallback;
import com.pelmevo.gamesdk.utils.ResourceUtils;

public class GameExitView extends BaseView implements View.OnClickListener {
    Context context;
    View okButton;
    View closeButton;
    GameExitCallback callback;

    public GameExitView(Context context, GameExitCallback callback) {
        this.context=context;
        this.callback =callback;
        initView(context);
    }

    private void initView(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_gameexit_layout"),null);
        // extraView is a child inside the layout, not the root, so getExtraView returns only that
        // element.
        extraView = rootView.findViewById(ResourceUtils.getId(context,"line1_gameexit_an_trl"));
        okButton = rootView.findViewById(ResourceUtils.getId(context,"bt_gameexit_ok_trl"));
        closeButton = rootView.findViewById(ResourceUtils.getId(context,"image_gameexit_close_trl"));
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return extraView;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id picks the callback method.
        if(v.getId()==closeButton.getId()){
            if (callback != null) {
                callback.onClose();
            }
        }else if(v.getId()==okButton.getId()){
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }
}
