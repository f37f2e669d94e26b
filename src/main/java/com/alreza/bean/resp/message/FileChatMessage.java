package com.alreza.bean.resp.message;

import java.io.File;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.common.chat.ImageUtil;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMCallBack;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;

/**
 * File message: the bubble shows the file name; save stores the file under
 * ImageUtil.getFullPath(file name).
 */
public class FileChatMessage extends ChatMessage {

    public FileChatMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void fillView(MessageAdapter.ViewHolder viewHolder, Context context) {
        addContent(viewHolder);
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setText(getSummary());
        getBubbleView(viewHolder).addView(textView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return ((TIMFileElem) message.getElement(0)).getFileName();
    }

    @Override
    public void save() {
        TIMFileElem elem = (TIMFileElem) message.getElement(0);
        elem.getToFile(ImageUtil.getFullPath(baseName(elem.getFileName())), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(DollApplication.getInstance(), R.string.chat_file_save_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(DollApplication.getInstance(), R.string.chat_file_saved, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String baseName(String name) {
        if (name == null) return null;
        String base = new File(name).getName();
        return (".".equals(base) || "..".equals(base)) ? "_" : base;
    }
}
