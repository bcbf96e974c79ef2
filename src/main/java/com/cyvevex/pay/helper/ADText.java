/*
 * Formats text for display: bold styles marked spans in a string, and the two decimalFormatter
 * overloads format numbers with the default locale's DecimalFormat.
 */
package com.cyvevex.pay.helper;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ADText {
    private static ADText instance;
    public static ADText getInstance(){
        if(instance==null)
            instance=new ADText();
        return instance;
    }

    // Text enclosed in < and > is shown bold; the markers become spaces.
    public SpannableString bold(String input){
        if(input.equals(""))
            return new SpannableString("");

        // The i-th < is paired with the i-th >, and both lists hold indexes into the original
        // input, not into the string that is shown.
        List<Integer> start=new ArrayList<>();
        List<Integer> end=new ArrayList<>();
        int last=-1;
        while (true){
            String c="<";
            int i=input.indexOf(c,last+1);
            if(i!=-1){
                last=i+1;
                start.add(i);
            }
            else
                break;
        }
        last=-1;
        while (true){
            String c=">";
            int i=input.indexOf(c,last+1);
            if(i!=-1){
                last=i+1;
                end.add(i);
            }
            else
                break;
        }
        String normal=input.replace("<"," ").replace(">"," ");

        // A leading marker becomes a leading space and is removed here. Trace: "<Hi> there" gives
        // start [0] and end [3]; the text becomes "Hi  there", and the span 0..3 covers "Hi ".
        if(("" + normal.charAt(0)).equals(" ")){
            normal= normal.replaceFirst(" ","");
        }

        SpannableString spannableString=new SpannableString(normal);
        for(int i=0;i<start.size();i++)
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),start.get(i),end.get(i),0);
        return spannableString;
    }

    /**
     * Caps the digits after the separator, rounding with DecimalFormat's default half-even mode,
     * e.g. 3.14159 with 2 gives "3.14". Grouping follows the locale, so 1234.5 gives "1,234.5" in
     * an English locale.
     */
    public String decimalFormatter(double number,int decimalCount){
        DecimalFormat format=new DecimalFormat();
        format.setMaximumFractionDigits(decimalCount);
        return format.format(number);
    }

    /**
     * Uses the default pattern's limit of three fraction digits and drops the separator for whole
     * numbers, so 2.0 gives "2".
     */
    public String decimalFormatter(double number){
        DecimalFormat format=new DecimalFormat();
        format.setDecimalSeparatorAlwaysShown(false);
        return format.format(number);
    }
}
