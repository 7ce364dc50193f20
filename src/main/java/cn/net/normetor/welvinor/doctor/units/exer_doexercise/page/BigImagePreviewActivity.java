package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.net.normetor.welvinor.doctor.R;

import com.bumptech.glide.Glide;

/**
 * 题目图片的大图预览（意图参数 imageUrl），点击关闭
 */
public class BigImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        ImageView ivPreview = (ImageView) findViewById(R.id.iv_preview);
        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into(ivPreview);
    }
}
