/*
 * Builds one row per room user from nine parallel string arrays that share the same position
 * index. Each getView call fills the row's texts and maps status, registration, rank, cam and icon
 * codes to images and colours. While it does so it also updates RoomActv's shared static widgets
 * and fields: the mic holder's name, the private-chat target's id and rank, and whether the
 * profile and cam menus are enabled. When the local user holds the mic, it can start MicRecorder,
 * reopen the sound socket and restart the room timer. These side effects run again whenever the
 * list redraws a row.
 */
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
    /**
     * The eight arrays after context are read at the same position as values, so each needs at
     * least as many entries as values.
     */
    private final Context context;
    private final String[] values;
    private final String[] icons;
    private final String[] ranks;
    private final String[] statuses;
    private final String[] regs;
    private final String[] ids;
    private final String[] audios;
    private final String[] cams;

    public listnameArrayAdapter(Context context, String[] values,String[] icons
            , String[] ranks,String[] statuses, String[] regs
            , String[] ids,String[] audios,String[] cams) {
        // Only values goes to the superclass, so the row count follows its length.
        super(context, R.layout.stylelistname, values);
        this.context = context;
        this.values = values;
        this.icons=icons;
        this.ranks=ranks;
        this.statuses=statuses;
        this.regs=regs;
        this.ids=ids;
        this.audios=audios;
        this.cams=cams;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so all the side
        // effects below repeat on each redraw.
        View rowView= inflater.inflate(R.layout.stylelistname, parent, false);
        TextView textName = rowView.findViewById(R.id.Itemtextroom);
        TextView textIcon = rowView.findViewById(R.id.itemtextroom1);
        TextView textRank = rowView.findViewById(R.id.itemnameroom2);
        TextView textStatus = rowView.findViewById(R.id.textonline);
        TextView textReg = rowView.findViewById(R.id.TextViewreg);
        TextView textId = rowView.findViewById(R.id.textstylidprivet);
        TextView textAudio = rowView.findViewById(R.id.textViewAoudio);
        TextView textCam = rowView.findViewById(R.id.textViewshocam);
        ImageView imageView = rowView.findViewById(R.id.icontextrom);
        ImageView imageViewmic = rowView.findViewById(R.id.imageViewmic);
        ImageView imageViewonlin = rowView.findViewById(R.id.imageViewonline);
        ImageView imageViewregst = rowView.findViewById(R.id.Imageregstr);
        ImageView imageViewcam = rowView.findViewById(R.id.imageViewiconCam);
        ImageView imageViewmute = rowView.findViewById(R.id.ImageViewIconMute);
        textName.setText(values[position] );
        textIcon.setText(icons[position]);
        textRank.setText(ranks[position]);
        textStatus.setText(statuses[position]);
        textReg.setText(regs[position]);
        textId.setText(ids[position]);
        textAudio.setText(audios[position]);
        textCam.setText(cams[position]);
        final String strName=values[position];
        String strIcon=icons[position];
        String strRank=ranks[position];
        String strStatus=statuses[position];
        String strReg=regs[position];
        String strId=ids[position];
        String strAudio=audios[position];
        String strCam=cams[position];

       // With nobody in the mic list, the shared mic label shows "-".
       if(MainActivity.idlistmic.size()==0){
        RoomActv.micname.setText("-");
         }
        if (MainActivity.idlistmic.size()>0) {
            // Entry 0 of the converted list is treated as the current speaker; entries from 1 on
            // are users waiting for it.
            String[] idstrmic=MainActivity.convert(MainActivity.idlistmic);
            if (strName.equals(idstrmic[0])) {
                imageViewmic.setImageResource(R.drawable.mica);
                RoomActv.micname.setText(idstrmic[0]);
                // Recording starts only for the row of the local user, only when RoomActv.runmicr
                // is true, and only while MicRecorder.statusmic is false.
                if (strName.equals(MainActivity.idnames)){
                    if(RoomActv.runmicr==true){
                        if(MicRecorder.statusmic==false) {
                            MicRecorder.runmicr(getContext());
                            MainActivity.talkwv.start();
                            // MicRecorder.socketsound must already be non-null here; a closed
                            // socket is replaced on a background thread by ClientThreadsoundc.
                            if (MicRecorder.socketsound.isClosed()) {
                                new Thread(new ClientThreadsoundc()).start();
                            }
                            // The old timer is cancelled before a new one is made, so only one
                            // timer runs RoomActv.myTimerTask, first after 1000 ms and then every
                            // 1000 ms.
                            if (RoomActv.timer != null)
                                RoomActv.timer.cancel();
                            RoomActv.timer = new Timer();
                            RoomActv.timer.schedule(RoomActv.myTimerTask, 1000L, 1000L);
                        }
                    }
                }
            } else {
                // Starting at 1 skips the speaker; each name found later in the list gets the hand
                // icon.
                for (int i = 1; i < idstrmic.length; i++) {
                    if (strName.equals(idstrmic[i])) {
                        imageViewmic.setImageResource(R.drawable.hand);
                    }
                }
            }
        }

        // The row whose name equals RoomActv.NamePraivet copies its id and rank into RoomActv, so
        // those fields stay current only while that row is drawn.
        if (strName.equals(RoomActv.NamePraivet)){
         RoomActv.nmpraid=strId;
         RoomActv.mastercount=strRank;
        }
        // For the row named RoomActv.StrNameReg, the profile entry is enabled when its
        // registration code is "R" or "Mr" and disabled for any other value.
        if (strName.equals(RoomActv.StrNameReg)){
            if(strReg.equals("R")) {
                RoomActv.Layoutvewprofile.setEnabled(true);
               RoomActv.textViewprof.setEnabled(true);
            }else if(strReg.equals("Mr")) {
                RoomActv.Layoutvewprofile.setEnabled(true);
                RoomActv.textViewprof.setEnabled(true);
            }else{
                RoomActv.Layoutvewprofile.setEnabled(false);
                RoomActv.textViewprof.setEnabled(false);
            }}

        // The cam popup for that same user is enabled only when the cam field is exactly "Cam".
        if (strName.equals(RoomActv.StrNameReg)) {
            if (strCam.equals("Cam")) {
                RoomActv.Layoutshowcampop.setEnabled(true);
                RoomActv.textviewpopcam.setEnabled(true);
            } else if (!strCam.equals("Cam")) {
                RoomActv.textviewpopcam.setEnabled(false);
                RoomActv.Layoutshowcampop.setEnabled(false);
            }
        }
        // Only "stpudio" swaps in the mute image; any other audio value keeps the layout's
        // default.
        if (strAudio.equals("stpudio")) {
            imageViewmute.setImageResource(R.drawable.s0x);
        }
        // Each known status code maps to its own image, for example "busy" to imgbssy; an unknown
        // code leaves the layout's default.
        if (strStatus.equals("out")) {
            imageViewonlin.setImageResource(R.drawable.imgawy);
        } else if (strStatus.equals("busy")) {
            imageViewonlin.setImageResource(R.drawable.imgbssy);
        } else if (strStatus.equals("fhon")) {
            imageViewonlin.setImageResource(R.drawable.imgphon);
        }
        else if (strStatus.equals("eit")) {
            imageViewonlin.setImageResource(R.drawable.imgeat);
        }
        else if (strStatus.equals("slep")) {
            imageViewonlin.setImageResource(R.drawable.imgslep);
        }
        else if (strStatus.equals("car")) {
            imageViewonlin.setImageResource(R.drawable.car6);
        }
        // "R" and "Mr" both set a registration image; "Mr" also adds a yellow shadow offset 2 px
        // to the name.
        if (strReg.equals("R")) {
            imageViewregst.setImageResource(R.drawable.rega1);
        }
       if(strReg.equals("Mr")){
            imageViewregst.setImageResource(R.drawable.mr123);
            textName.setShadowLayer(2, 2, 2, Color.YELLOW);
        }
        if (strCam.equals("Cam")){
            imageViewcam.setImageResource(R.drawable.cama);
        }
            // Rank sets the name colour, for example "Master(Girl)" gives rgb(255, 51, 204); an
            // unlisted rank keeps the layout's colour.
            if (strRank.equals("Master")) {
                textName.setTextColor(Color.RED);
            } else if (strRank.equals("Master(Girl)")) {
                textName.setTextColor(Color.rgb(255, 51, 204));
            } else if (strRank.equals("SuperAdmin")) {
                textName.setTextColor(Color.rgb(0, 80, 0));
            } else if (strRank.equals("Admin")) {
                textName.setTextColor(Color.BLUE);
            }else if (strRank.equals("rootmaster")) {
                textName.setTextColor(Color.rgb(255,128,0));
            }
        // Codes "0" to "54" each choose one drawable, with "1" mapping to aa1; any other string,
        // such as "55", leaves the default image.
        if (strIcon.equals("0")) {
                imageView.setImageResource(R.drawable.a0);
            } else if (strIcon.equals("1")) {
                imageView.setImageResource(R.drawable.aa1);
            } else if (strIcon.equals("2")) {
                imageView.setImageResource(R.drawable.a2);
            } else if (strIcon.equals("3")) {
                imageView.setImageResource(R.drawable.a3);
            } else if (strIcon.equals("4")) {
                imageView.setImageResource(R.drawable.a4);
            } else if (strIcon.equals("5")) {
                imageView.setImageResource(R.drawable.a5);
            } else if (strIcon.equals("6")) {
                imageView.setImageResource(R.drawable.a6);
            } else if (strIcon.equals("7")) {
                imageView.setImageResource(R.drawable.a7);
            } else if (strIcon.equals("8")) {
                imageView.setImageResource(R.drawable.a8);
            } else if (strIcon.equals("9")) {
                imageView.setImageResource(R.drawable.a9);
            } else if (strIcon.equals("10")) {
                imageView.setImageResource(R.drawable.a10);
            } else if (strIcon.equals("11")) {
                imageView.setImageResource(R.drawable.a11);
            } else if (strIcon.equals("12")) {
                imageView.setImageResource(R.drawable.a12);
            } else if (strIcon.equals("13")) {
                imageView.setImageResource(R.drawable.a13);
            } else if (strIcon.equals("14")) {
                imageView.setImageResource(R.drawable.a14);
            } else if (strIcon.equals("15")) {
                imageView.setImageResource(R.drawable.a15);
            } else if (strIcon.equals("16")) {
                imageView.setImageResource(R.drawable.a16);
            } else if (strIcon.equals("17")) {
                imageView.setImageResource(R.drawable.a17);
            } else if (strIcon.equals("18")) {
                imageView.setImageResource(R.drawable.a18);
            } else if (strIcon.equals("19")) {
                imageView.setImageResource(R.drawable.a19);
            } else if (strIcon.equals("20")) {
                imageView.setImageResource(R.drawable.a20);
            } else if (strIcon.equals("21")) {
                imageView.setImageResource(R.drawable.a21);
            } else if (strIcon.equals("22")) {
                imageView.setImageResource(R.drawable.a22);
            } else if (strIcon.equals("23")) {
                imageView.setImageResource(R.drawable.a23);
            } else if (strIcon.equals("24")) {
                imageView.setImageResource(R.drawable.a24);
            } else if (strIcon.equals("25")) {
                imageView.setImageResource(R.drawable.a25);
            } else if (strIcon.equals("26")) {
                imageView.setImageResource(R.drawable.a26);
            } else if (strIcon.equals("27")) {
                imageView.setImageResource(R.drawable.a27);
            } else if (strIcon.equals("28")) {
                imageView.setImageResource(R.drawable.a28);
            } else if (strIcon.equals("29")) {
                imageView.setImageResource(R.drawable.a29);
            } else if (strIcon.equals("30")) {
                imageView.setImageResource(R.drawable.a30);
            } else if (strIcon.equals("31")) {
                imageView.setImageResource(R.drawable.a31);
            } else if (strIcon.equals("32")) {
                imageView.setImageResource(R.drawable.a32);
            } else if (strIcon.equals("33")) {
                imageView.setImageResource(R.drawable.a33);
            } else if (strIcon.equals("34")) {
                imageView.setImageResource(R.drawable.a34);
            } else if (strIcon.equals("35")) {
                imageView.setImageResource(R.drawable.a35);
            } else if (strIcon.equals("36")) {
                imageView.setImageResource(R.drawable.a36);
            } else if (strIcon.equals("37")) {
                imageView.setImageResource(R.drawable.a37);
            } else if (strIcon.equals("38")) {
                imageView.setImageResource(R.drawable.a38);
            } else if (strIcon.equals("39")) {
                imageView.setImageResource(R.drawable.a39);
            } else if (strIcon.equals("40")) {
                imageView.setImageResource(R.drawable.a40);
            } else if (strIcon.equals("41")) {
                imageView.setImageResource(R.drawable.a41);
            } else if (strIcon.equals("42")) {
                imageView.setImageResource(R.drawable.a42);
            } else if (strIcon.equals("43")) {
                imageView.setImageResource(R.drawable.a43);
            } else if (strIcon.equals("44")) {
                imageView.setImageResource(R.drawable.a44);
            } else if (strIcon.equals("45")) {
                imageView.setImageResource(R.drawable.a45);
            } else if (strIcon.equals("46")) {
                imageView.setImageResource(R.drawable.a46);
            } else if (strIcon.equals("47")) {
                imageView.setImageResource(R.drawable.a47);
            } else if (strIcon.equals("48")) {
                imageView.setImageResource(R.drawable.a48);
            } else if (strIcon.equals("49")) {
                imageView.setImageResource(R.drawable.a49);
            } else if (strIcon.equals("50")) {
                imageView.setImageResource(R.drawable.a50);
            } else if (strIcon.equals("51")) {
                imageView.setImageResource(R.drawable.a51);
            } else if (strIcon.equals("52")) {
                imageView.setImageResource(R.drawable.a52);
            } else if (strIcon.equals("53")) {
                imageView.setImageResource(R.drawable.a53);
            } else if (strIcon.equals("54")) {
                imageView.setImageResource(R.drawable.a54);
            }
        return rowView;
    }
    /**
     * Opens the sound socket off the UI thread, since Android forbids network calls on the main
     * thread; if the connection fails, the error is printed and MicRecorder.socketsound keeps its
     * old value.
     */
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
