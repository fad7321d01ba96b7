/*
 * Edits an area's name, short description and optional point count, and returns them to a listener
 * set by the caller. A null id makes it an add dialog and any other id an edit dialog; the id is
 * passed back unchanged. The tag on ll_select carries the checkbox state between setData, the
 * toggle and submission. setData only works after onCreate has run init, which assigns the view
 * fields.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.pad.R;

public class EditAreaDialog extends Dialog {
   /**
    * Invoked on a valid submit, after the dialog has already been dismissed.
    */
   private OnPassClickListener onPassClickListener;
   private String id;

    public EditAreaDialog(@NonNull Context context) {
        super(context);
    }

    public EditAreaDialog(@NonNull Context context, @StyleRes int themeResId,String id) {
        super(context, themeResId);
        this.id=id;
    }
    public void setOnPassClickListener(OnPassClickListener onClickListener){
        this.onPassClickListener=onClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_area);
        init();
    }
    /**
     * Prefills the fields for editing; the view fields are null before onCreate, so call it after
     * show. A null name or description leaves that field as laid out. A checked state shows the
     * point field holding the given number, with the cursor at its end.
     */
    public void setData(String eara,String desc,boolean hasPoint,int point){
        if(eara!=null){
            edit_eara.setText(eara);
            edit_eara.setSelection(eara.length());
        }
        if(desc!=null){
            edit_desc.setText(desc);
            edit_desc.setSelection(desc.length());
        }
        tv_select.setTag(hasPoint);
        ll_select.setTag(hasPoint);
        int resId;
        if (hasPoint) {
            resId= R.mipmap.member_select_2;
            edit_point.setVisibility(View.VISIBLE);
            String pointString=String.valueOf(point);
            edit_point.setText(pointString);
            edit_point.setSelection(pointString.length());
        } else {
            resId= R.mipmap.member_no_select;
            edit_point.setVisibility(View.GONE);
        }
        img_select.setImageResource(resId);
    }
    private TextView tv_select;
    private ImageView img_select;
    private LinearLayout ll_select;
    private EditText edit_eara;
    private EditText edit_desc;
    private EditText edit_point;

    private void init() {
        TextView tv_title=findViewById(R.id.tv_title);
        edit_eara=findViewById(R.id.edit_eara);
        // Input filters cap names at 4 characters and descriptions at 8.
        edit_eara.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edit_desc=findViewById(R.id.edit_desc);
       edit_desc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        edit_point=findViewById(R.id.edit_point);

        TextView tv_close = findViewById(R.id.tv_close);
        TextView tv_next = findViewById(R.id.tv_next);

        ll_select = findViewById(R.id.ll_select);
        tv_select = findViewById(R.id.tv_select);
        img_select = findViewById(R.id.img_select);

        tv_title.setText(id==null?"新增分区":"编辑分区");

        // Starts unchecked, so the Boolean casts on toggle and submit work even if setData is
        // never called.
        ll_select.setTag(false);
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resId;

                if ((boolean)ll_select.getTag()) {
                    ll_select.setTag(false);
                    resId= R.mipmap.member_no_select;
                    edit_point.setVisibility(View.GONE);
                } else {
                    ll_select.setTag(true);
                    resId= R.mipmap.member_select_2;
                    edit_point.setVisibility(View.VISIBLE);

                    // Checking clears any earlier point text, so re-enabling points needs a fresh
                    // entry.
                    edit_point.setText("");
                }
                img_select.setImageResource(resId);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditAreaDialog.this.dismiss();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String eara=edit_eara.getText().toString();
                String desc=edit_desc.getText().toString();

                // The name is required; the description may be empty.
                if(eara==null||eara.length()==0){
                    Toast.makeText(getContext(), "请输入分区名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean hasPoint= (boolean) ll_select.getTag();
                int point=0;

                String s_point=edit_point.getText().toString();
                if(hasPoint){
                    // With points enabled, the field must be non-empty and must parse to a nonzero
                    // value; for example, 00 parses to 0 and is rejected, while 05 passes as 5.
                    if(s_point==null||s_point.length()==0){
                        Toast.makeText(getContext(), "请输入挂点数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    point=Integer.valueOf(s_point);
                    if(point==0){
                        Toast.makeText(getContext(), "请输入有效挂点数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is dismissed before the listener runs, on both submit paths.
                    EditAreaDialog.this.dismiss();
                    onPassClickListener.pass(id,eara,desc,hasPoint,point);
                    return ;
                }
                // When unchecked, the point count is reported as 0 whatever text is left in the
                // hidden field.
                EditAreaDialog.this.dismiss();
                onPassClickListener.pass(id,eara,desc,hasPoint,0);
            }
        });
    }
    public interface OnPassClickListener {
        void pass(String id,String eara,String desc,boolean hasPoint,int point);
    }
}
