/*
 * TextView that draws its own text one character at a time in onDraw. It wraps to a new line when
 * the next glyph would overflow the parent's width minus this view's padding and margins, then
 * sets its height from the number of lines drawn. Paint, padding and margins are captured in init
 * during construction. autoSplit and splitLines form a separate splitting path that strips
 * whitespace and wraps at the view's own width.
 */
package com.dramerix.androidwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyTextView  extends TextView{  
    /**判断是否需要重新绘制**/  
    private boolean invalidate = true;  
    /**特殊字符间的间隔**/  
    private float Spacing = 0;  
    /**行间间隔**/  
    private float LineSpacing = 2f;  
    /**内容**/  
    private String text;  
    /**外边距,内边距**/  
    private float y,marginLeft,marginRight,paddingLeft,paddingRight,textShowWidth;  
    /**画笔,文字大小**/  
    private Paint mPaint;  
    private float mTextSize;  
      
    public MyTextView(Context context) {  
        super(context);  
        init();  
    }  
  
    public MyTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        init();  
    }  
  
    public void init(){  
    	
    	mPaint = new Paint(); 
        mPaint.setAntiAlias(true);  
        mPaint.setColor(this.getCurrentTextColor());  
        mTextSize = this.getTextSize();  
        mPaint.setTextSize(mTextSize);  
        mPaint.setTypeface(Typeface.SERIF);//设置字体  
        
        paddingLeft = this.getPaddingLeft();  
        paddingRight = this.getPaddingRight();  
          
        if(this.getParent() instanceof LinearLayout){  
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) this.getLayoutParams();  
            marginLeft = ll.leftMargin;  
            marginRight = ll.rightMargin;  
        }else if(this.getParent() instanceof RelativeLayout){  
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) this.getLayoutParams();  
            marginLeft = ll.leftMargin;  
            marginRight = ll.rightMargin;  
        }else if(this.getParent() instanceof FrameLayout){  
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) this.getLayoutParams();  
            marginLeft = ll.leftMargin;  
            marginRight = ll.rightMargin;  
        }  
    }  
      
    @Override  
    protected void onDraw(final Canvas canvas) {  
        View parent = (View) this.getParent();  
        // The available width comes from the parent's measured width, not this view's; for
        // example, a parent of 400 with padding 10 and 10 and no margins gives 380.
        textShowWidth = parent.getMeasuredWidth() - paddingLeft - paddingRight  -marginLeft - marginRight;  
         
        text = this.getText().toString();  
        if(text != null){  
            int line = 0;  
            char[] ss = text.toCharArray();  
            float textWidth=0;   
              
            for(int i=0;i<ss.length;i++){  
                float textPerfixWidth = mPaint.measureText(ss,i, 1);  
                if(ss[i] == '\n'){//换行  
                    line++;  
                    textWidth = 0;  
                }else{  
                    // Wrapping happens before drawing when the remaining width is smaller than
                    // this glyph: with 380 available and 370 used, a 16 px glyph starts the next
                    // line at x = paddingLeft.
                    if(textShowWidth-textWidth<textPerfixWidth){  
                        line++;  
                        textWidth = 0;  
                    }  
                    // Each character is measured alone, so x is the running sum of single-glyph
                    // widths. The baseline is (line+1)*textSize*LineSpacing, so with 20 px text,
                    // lines sit at 40, 80 and 120.
                    canvas.drawText(ss, i, 1, paddingLeft + textWidth, (line+1)*mTextSize*LineSpacing, mPaint);  
                      
                    // Characters above 127, other than the five listed CJK punctuation marks, get
                    // the extra Spacing after them; with Spacing at 0 this adds nothing.
                    if(ss[i]> 127 && ss[i] != '\u3001' && ss[i] != '\uff0C' && ss[i] != '\u3002' && ss[i] != '\uff1a' && ss[i] != '\uff01'){  
                        textWidth += textPerfixWidth + Spacing;  
                    }else{  
                        textWidth +=textPerfixWidth;  
                    }  
                }  
            }  
            // Height follows the line count: 20 px text over 3 lines gives 20*3*2+10 = 130.
            // setHeight requests a new layout, so a changed line count takes effect on the next
            // pass.
            this.setHeight((int)((int)mTextSize*(line+1)*LineSpacing+10));  
        }  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
          
    }  
      
      
    private String[] lineTexts;  
    //自定义对文字换行分隔   
    private String[] autoSplit(String content,Paint p,float width){  
        // Returns content as a single line when its full width fits; otherwise the lines come from
        // splitLines, which reads the view's own text rather than content.
        lineTexts = null;  
        float textWidth = p.measureText(content);  
        if(textWidth <= width){  
            return new String[]{content};  
        }  
          
        List<String> mm = splitLines();  
         lineTexts = new String[mm.size()];  
         for (int j = 0; j < mm.size(); j++) {  
			   lineTexts[j]=mm.get(j);
		}  
        return lineTexts;  
    }   
  
    private String mText;  
    float charWidth = 0;  
    float drawedWidth = 0;  
    private List<String> mLines;  
    private List<String> splitLines() {  
        mLines = new ArrayList<String>(); 
        mLines.clear();  
        mText = getText().toString();  
        if (mText == null) return null;  
          
            if (mText != null) {  
             // The first alternative matches any run of whitespace, so every space, tab and
             // newline is removed before splitting.
             Pattern p = Pattern.compile("\\s*|\t|\r|\n");  
            mText = p.matcher(mText).replaceAll("");  
            }  
        int len = mText.length();  
        char[] chars = mText.toCharArray();  
       
        int start = 0;  
       
        for (int index = 0; index < chars.length; index++) {  
             charWidth = mPaint.measureText(chars, index, 1);  
          
            if(chars[index] == '\n'){  
                drawedWidth = 0;  
                mLines.add(mText.substring(start, Math.min(len,index))); 
                start = index;  
            }else{  
                // A line ends when the view's remaining width is smaller than the next glyph; the
                // substring up to, but not including, that glyph is stored, and the glyph begins
                // the next line.
                if (getWidth() -  drawedWidth <  charWidth) {  
                    drawedWidth = 0;  
                    mLines.add(mText.substring(start, Math.min(len, index)));  
                     start = index;  
                } else if (index == chars.length - 1  
                     && drawedWidth < getWidth()) {  
                    drawedWidth = 0;  
                    // Since index is always below len, Math.max yields len, so the final line runs
                    // from start to the end of the text.
                    mLines.add(mText.substring(start, Math.max(len, index)));  
                     start = index;  
                }  
              drawedWidth += charWidth;  
            }  
        }  
        return mLines;  
    }  

}
