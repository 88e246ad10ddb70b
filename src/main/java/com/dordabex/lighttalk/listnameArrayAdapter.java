package com.dordabex.lighttalk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;

public class listnameArrayAdapter  extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final String[] value1;
    private final String[] value2;
    private final String[] value3;
    private final String[] value4;
    private final String[] value5;
    private final String[] value6;
    private final String[] value7;

    public listnameArrayAdapter(Context context, String[] values,String[] valuex1
            , String[] valuex2,String[] valuex3, String[] valuex4
            , String[] valuex5,String[] valuex6,String[] valuex7) {
        super(context, R.layout.stylelistname, values);
        this.context = context;
        this.values = values;
        this.value1=valuex1;
        this.value2=valuex2;
        this.value3=valuex3;
        this.value4=valuex4;
        this.value5=valuex5;
        this.value6=valuex6;
        this.value7=valuex7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView= inflater.inflate(R.layout.stylelistname, parent, false);
        TextView textView = rowView.findViewById(R.id.Itemtextroom);
        TextView textView1 = rowView.findViewById(R.id.itemtextroom1);
        TextView textView2 = rowView.findViewById(R.id.itemnameroom2);
        TextView textView3 = rowView.findViewById(R.id.textonline);
        TextView textView4 = rowView.findViewById(R.id.TextViewreg);
        TextView textView5 = rowView.findViewById(R.id.textstylidprivet);
        TextView textView6 = rowView.findViewById(R.id.textViewAoudio);
        TextView textView7 = rowView.findViewById(R.id.textViewshocam);
        ImageView imageView = rowView.findViewById(R.id.icontextrom);
        ImageView imageViewmic = rowView.findViewById(R.id.imageViewmic);
        ImageView imageViewonlin = rowView.findViewById(R.id.imageViewonline);
        ImageView imageViewregst = rowView.findViewById(R.id.Imageregstr);
        ImageView imageViewcam = rowView.findViewById(R.id.imageViewiconCam);
        ImageView imageViewmute = rowView.findViewById(R.id.ImageViewIconMute);
        textView.setText(values[position] );
        textView1.setText(value1[position]);
        textView2.setText(value2[position]);
        textView3.setText(value3[position]);
        textView4.setText(value4[position]);
        textView5.setText(value5[position]);
        textView6.setText(value6[position]);
        textView7.setText(value7[position]);
        final String strValues=values[position];
        String strValues1=value1[position];
        String strValues2=value2[position];
        String strValues3=value3[position];
        String strValues4=value4[position];
        String strValues5=value5[position];
        String strValues6=value6[position];
        String strValues7=value7[position];

       if(MainActivity.idlistmic.size()==0){
        RoomActv.micname.setText("-");
         }
        if (MainActivity.idlistmic.size()>0) {
            String[] idstrmic=MainActivity.convert(MainActivity.idlistmic);
            if (strValues.equals(idstrmic[0])) {
                imageViewmic.setImageResource(R.drawable.mica);
                RoomActv.micname.setText(idstrmic[0]);
                if (strValues.equals(MainActivity.idnames)){
                    if(RoomActv.runmicr==true){
                        if(MicRecorder.statusmic==false) {
                            MicRecorder.runmicr(getContext());
                            MainActivity.talkwv.start();
                            if (MicRecorder.socketsound.isClosed()) {
                                new Thread(new ClientThreadsoundc()).start();
                            }
                            if (RoomActv.timer != null)
                                RoomActv.timer.cancel();
                            RoomActv.timer = new Timer();
                            RoomActv.timer.schedule(RoomActv.myTimerTask, 1000L, 1000L);
                        }
                    }
                }
            } else {
                for (int i = 1; i < idstrmic.length; i++) {
                    if (strValues.equals(idstrmic[i])) {
                        imageViewmic.setImageResource(R.drawable.hand);
                    }
                }
            }
        }

        if (strValues.equals(RoomActv.NamePraivet)){
         RoomActv.nmpraid=strValues5;
         RoomActv.mastercount=strValues2;
        }
        if (strValues.equals(RoomActv.StrNameReg)){
            if(strValues4.equals("R")) {
                RoomActv.Layoutvewprofile.setEnabled(true);
               RoomActv.textViewprof.setEnabled(true);
            }else if(strValues4.equals("Mr")) {
                RoomActv.Layoutvewprofile.setEnabled(true);
                RoomActv.textViewprof.setEnabled(true);
            }else{
                RoomActv.Layoutvewprofile.setEnabled(false);
                RoomActv.textViewprof.setEnabled(false);
            }}

        if (strValues.equals(RoomActv.StrNameReg)) {
            if (strValues7.equals("Cam")) {
                RoomActv.Layoutshowcampop.setEnabled(true);
                RoomActv.textviewpopcam.setEnabled(true);
            } else if (!strValues7.equals("Cam")) {
                RoomActv.textviewpopcam.setEnabled(false);
                RoomActv.Layoutshowcampop.setEnabled(false);
            }
        }
        if (strValues6.equals("stpudio")) {
            imageViewmute.setImageResource(R.drawable.s0x);
        }
        if (strValues3.equals("out")) {
            imageViewonlin.setImageResource(R.drawable.imgawy);
        } else if (strValues3.equals("busy")) {
            imageViewonlin.setImageResource(R.drawable.imgbssy);
        } else if (strValues3.equals("fhon")) {
            imageViewonlin.setImageResource(R.drawable.imgphon);
        }
        else if (strValues3.equals("eit")) {
            imageViewonlin.setImageResource(R.drawable.imgeat);
        }
        else if (strValues3.equals("slep")) {
            imageViewonlin.setImageResource(R.drawable.imgslep);
        }
        else if (strValues3.equals("car")) {
            imageViewonlin.setImageResource(R.drawable.car6);
        }
        if (strValues4.equals("R")) {
            imageViewregst.setImageResource(R.drawable.rega1);
        }
       if(strValues4.equals("Mr")){
            imageViewregst.setImageResource(R.drawable.mr123);
            textView.setShadowLayer(2, 2, 2, Color.YELLOW);
        }
        if (strValues7.equals("Cam")){
            imageViewcam.setImageResource(R.drawable.cama);
        }
            if (strValues2.equals("Master")) {
                textView.setTextColor(Color.RED);
            } else if (strValues2.equals("Master(Girl)")) {
                textView.setTextColor(Color.rgb(255, 51, 204));
            } else if (strValues2.equals("SuperAdmin")) {
                textView.setTextColor(Color.rgb(0, 80, 0));
            } else if (strValues2.equals("Admin")) {
                textView.setTextColor(Color.BLUE);
            }else if (strValues2.equals("rootmaster")) {
                textView.setTextColor(Color.rgb(255,128,0));
            }
        if (strValues1.equals("0")) {
                imageView.setImageResource(R.drawable.a0);
            } else if (strValues1.equals("1")) {
                imageView.setImageResource(R.drawable.aa1);
            } else if (strValues1.equals("2")) {
                imageView.setImageResource(R.drawable.a2);
            } else if (strValues1.equals("3")) {
                imageView.setImageResource(R.drawable.a3);
            } else if (strValues1.equals("4")) {
                imageView.setImageResource(R.drawable.a4);
            } else if (strValues1.equals("5")) {
                imageView.setImageResource(R.drawable.a5);
            } else if (strValues1.equals("6")) {
                imageView.setImageResource(R.drawable.a6);
            } else if (strValues1.equals("7")) {
                imageView.setImageResource(R.drawable.a7);
            } else if (strValues1.equals("8")) {
                imageView.setImageResource(R.drawable.a8);
            } else if (strValues1.equals("9")) {
                imageView.setImageResource(R.drawable.a9);
            } else if (strValues1.equals("10")) {
                imageView.setImageResource(R.drawable.a10);
            } else if (strValues1.equals("11")) {
                imageView.setImageResource(R.drawable.a11);
            } else if (strValues1.equals("12")) {
                imageView.setImageResource(R.drawable.a12);
            } else if (strValues1.equals("13")) {
                imageView.setImageResource(R.drawable.a13);
            } else if (strValues1.equals("14")) {
                imageView.setImageResource(R.drawable.a14);
            } else if (strValues1.equals("15")) {
                imageView.setImageResource(R.drawable.a15);
            } else if (strValues1.equals("16")) {
                imageView.setImageResource(R.drawable.a16);
            } else if (strValues1.equals("17")) {
                imageView.setImageResource(R.drawable.a17);
            } else if (strValues1.equals("18")) {
                imageView.setImageResource(R.drawable.a18);
            } else if (strValues1.equals("19")) {
                imageView.setImageResource(R.drawable.a19);
            } else if (strValues1.equals("20")) {
                imageView.setImageResource(R.drawable.a20);
            } else if (strValues1.equals("21")) {
                imageView.setImageResource(R.drawable.a21);
            } else if (strValues1.equals("22")) {
                imageView.setImageResource(R.drawable.a22);
            } else if (strValues1.equals("23")) {
                imageView.setImageResource(R.drawable.a23);
            } else if (strValues1.equals("24")) {
                imageView.setImageResource(R.drawable.a24);
            } else if (strValues1.equals("25")) {
                imageView.setImageResource(R.drawable.a25);
            } else if (strValues1.equals("26")) {
                imageView.setImageResource(R.drawable.a26);
            } else if (strValues1.equals("27")) {
                imageView.setImageResource(R.drawable.a27);
            } else if (strValues1.equals("28")) {
                imageView.setImageResource(R.drawable.a28);
            } else if (strValues1.equals("29")) {
                imageView.setImageResource(R.drawable.a29);
            } else if (strValues1.equals("30")) {
                imageView.setImageResource(R.drawable.a30);
            } else if (strValues1.equals("31")) {
                imageView.setImageResource(R.drawable.a31);
            } else if (strValues1.equals("32")) {
                imageView.setImageResource(R.drawable.a32);
            } else if (strValues1.equals("33")) {
                imageView.setImageResource(R.drawable.a33);
            } else if (strValues1.equals("34")) {
                imageView.setImageResource(R.drawable.a34);
            } else if (strValues1.equals("35")) {
                imageView.setImageResource(R.drawable.a35);
            } else if (strValues1.equals("36")) {
                imageView.setImageResource(R.drawable.a36);
            } else if (strValues1.equals("37")) {
                imageView.setImageResource(R.drawable.a37);
            } else if (strValues1.equals("38")) {
                imageView.setImageResource(R.drawable.a38);
            } else if (strValues1.equals("39")) {
                imageView.setImageResource(R.drawable.a39);
            } else if (strValues1.equals("40")) {
                imageView.setImageResource(R.drawable.a40);
            } else if (strValues1.equals("41")) {
                imageView.setImageResource(R.drawable.a41);
            } else if (strValues1.equals("42")) {
                imageView.setImageResource(R.drawable.a42);
            } else if (strValues1.equals("43")) {
                imageView.setImageResource(R.drawable.a43);
            } else if (strValues1.equals("44")) {
                imageView.setImageResource(R.drawable.a44);
            } else if (strValues1.equals("45")) {
                imageView.setImageResource(R.drawable.a45);
            } else if (strValues1.equals("46")) {
                imageView.setImageResource(R.drawable.a46);
            } else if (strValues1.equals("47")) {
                imageView.setImageResource(R.drawable.a47);
            } else if (strValues1.equals("48")) {
                imageView.setImageResource(R.drawable.a48);
            } else if (strValues1.equals("49")) {
                imageView.setImageResource(R.drawable.a49);
            } else if (strValues1.equals("50")) {
                imageView.setImageResource(R.drawable.a50);
            } else if (strValues1.equals("51")) {
                imageView.setImageResource(R.drawable.a51);
            } else if (strValues1.equals("52")) {
                imageView.setImageResource(R.drawable.a52);
            } else if (strValues1.equals("53")) {
                imageView.setImageResource(R.drawable.a53);
            } else if (strValues1.equals("54")) {
                imageView.setImageResource(R.drawable.a54);
            }
        return rowView;
    }
    class ClientThreadsoundc implements Runnable {
        public void run() {
            try {
                MicRecorder.socketsound = new Socket(MainActivity.hostiproom, MicRecorder.portsound);
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
