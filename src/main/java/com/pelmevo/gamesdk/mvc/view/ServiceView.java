/*
 * Shows a list of service entries, each given as "name_content", inside a container on an inflated
 * layout. It reports button presses to a ServiceListener: back and OK both mean confirm, and close
 * means close. A separate line view from the layout is exposed through getExtraView.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.interfaces.listener.ServiceListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.List;

/**
 * 控制 服务信息的 显示
 */
public class ServiceView extends BaseView implements View.OnClickListener
{
    View okButton;
    View backButton;
    View closeButton;

    LinearLayout serviceContainer;

    Context context;
    ServiceListener callback;

    public ServiceView(Context context, ServiceListener listener)
    {
        this.context = context;
        callback = listener;
        inflateViews(context);
    }

    /**
     * 初始化、绑定控件、绑定监听
     * @param context
     */
    private void inflateViews(Context context)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutRes(context, "trl_serviceview_layout"), null);
        // extraView is the inherited field that getExtraView returns.
        extraView = rootView.findViewById(ResourceUtils.getIdRes(context, "line1_serviceview_an_trl"));

        serviceContainer = rootView.findViewById(ResourceUtils.getIdRes(context, "niear_service_container_trl"));

        okButton = rootView.findViewById(ResourceUtils.getIdRes(context, "bt_service_ok_trl"));
        backButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_service_back_trl"));
        closeButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_service_close_trl"));

        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * 显示的服务信息
     * @param contentList
     */
    public void addServiceItems(List<String> contentList)
    {
        // A null or empty list adds nothing. Items from earlier calls stay, because the container
        // is never cleared here.
        if (contentList != null && contentList.size() > 0)
        {
            for (int i = 0; i < contentList.size(); i++)
            {
                // 通过“_”作为分隔符将服务信息文本分割成文本字符串数组。
                String[] parts = contentList.get(i).split("_", -1);
                // 加载对应的（服务信息项） trl_item_secviceview_layout 布局文件
                View itemView = inflater.inflate(ResourceUtils.getLayoutRes(context, "trl_item_secviceview_layout"), null);
                // 获取名称和内容控件
                TextView nameText = itemView.findViewById(ResourceUtils.getIdRes(context, "tv_itemservice_name_trl"));
                TextView contentText = itemView.findViewById(ResourceUtils.getIdRes(context, "tv_itemservice_content_trl"));
                // split with limit -1 keeps empty trailing parts. For example, "Hours_" gives name
                // "Hours" and empty content, "Phone" alone gives empty content, and in "a_b_c" the
                // "c" part is not shown.
                nameText.setText(parts[0]);
                contentText.setText(parts.length > 1 ? parts[1] : "");
                // The item was inflated with no parent, so its root's XML layout attributes are
                // dropped and addView gives it the container's default layout params.
                serviceContainer.addView(itemView);
            }
        }
    }

    @Override
    public View getExtraView()
    {
        return extraView;
    }

    /**
     * Back and OK share one branch. Close reaches onClose only when callback is non-null;
     * otherwise the click has no effect.
     */
    @Override
    public void onClick(View v)
    {
        // 若点击返回按钮/确定按钮，回调通知外部处理“服务项点击确认”逻辑
        if (v.getId() == backButton.getId() || v.getId() == okButton.getId())
        {
            if (callback != null)
            {
                callback.onConfirm();
            }
            // 若点击关闭，回调通知外部处理“关闭服务页面”逻辑
        }
        else if (v.getId() == closeButton.getId() && callback != null)
        {
            callback.onClose();
        }
    }
}
