package com.dordabex.lighttalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public class RoomActv extends Activity {
	AbsoluteLayout MemberLayout;
	AbsoluteLayout abLayoutPopup;
	static int totalbytesRead = 0;
	private int cameraId = 0;
	public static WebView textcwerbview ;
	PlaysoundTimerTask	playsoundTimerTask;
	Timer timerplaysound ;
	static 	Timer timerloadPic;
	static Timer timerloadPraivet;
	static  loadPraivetNameTimerTask LoadPraivetNameTimerTask;
	static	loadPictuerTimerTask loadPicTimerTask ;
	public static ListView listViewName;
	public static ArrayAdapter<String> praivetListAdapter; 
	public static ListView listViewprav;
	public static ListView listViewMember;
	static TextView micname;
	public static TextView textViewprof;
	public static TextView NameFromProfil1;
	public static TextView NameFromProfil2;
	public static TextView NameFromProfil3;
	public static TextView NameFromProfil4;
	public static TextView NameFromProfil5;
	public static TextView NameFromProfil6;
	public static TextView NameFromProfil7;
	public static TextView NameFromProfil8;
	public static TextView NameFromProfil9;
	public static TextView NameFromProfil;
	static LinearLayout LayoutlistNamecamera;
	static LinearLayout statLayout;
	boolean visbelAcountMember = false;
	public static TextView  textviewpopcam;
	static MyTimerTask myTimerTask;
	static Timer timer;
	static boolean boolpopup = false;
	boolean visbelsmly = false;
	static boolean visbelpraivtsend = false;
	static boolean VisbelPraivtShow = false;
	static boolean visbellistnm    = false;
	static boolean visbelCam      = false;
    static String 	strwelcommsg  = "LightTalk";
    public static StringBuilder htmlwebstyl ;
    public static StringBuilder msgstrweb ;
    public static StringBuilder msgstrwebprvt ;
    static String NamePraivet = "AlLuS\u064a*";
    static String iddelcount  = "x";
    public static AlertDialog.Builder alertDialog2;
	static TextView txtmictime;
	public static TextView NameUserCamShow;
	static Timer camsndtimer; 
	static Timer camtimer; 
	public static Camera camera;
	static CamraSendTimerTask camsendTimerTask ;
	static CamrraTimerTask camTimerTask;
	static ImageView imgprofile;
	static LinearLayout Layoutshowcampop;
	static ImageView imgViewCamera;
	static ImageView imgViewWebCamera;
	static boolean timercambool = false;
	static PopupMenu popuplist;
	static byte[] datax = new byte[32096];
	static LinearLayout Layoutvewprofile;
	static String StrNameReg;
	static String mastercount;
	static String nmpraid;
	static String StrNameMemberadd ="Master";
	static boolean runmicr = false;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_actv);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        abLayoutPopup = findViewById(R.id.AbsolutelLayoutPopup);
        textViewprof = findViewById(R.id.textviewprofile);        
        imgViewWebCamera = findViewById(R.id.imageViewUserCam);
        LayoutlistNamecamera             = findViewById(R.id.LinearLayoutListNameAndCam);
        final LinearLayout settingLayout         = findViewById(R.id.linarlaytseting);
        final String[] itemsfont = new String[]{"14", "16", "18", "20", "25", "30", "40"};
        Spinner spinfont= findViewById(R.id.spinner1); 
        final EditText txtchat = findViewById(R.id.EdtChatRoomtext);
        final ArrayAdapter<String> aafont=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,itemsfont);
        
        aafont.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinfont.setAdapter(aafont);
        spinfont.setOnItemSelectedListener(new OnItemSelectedListener()
        {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
									   int position, long id)
			{			
				MainActivity.fontsize = itemsfont[position];
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
  
			}
        });        
        // member count
        String[] itemsmember = new String[]{"Master","Master(Girl)","SuperAdmin","Admin","Member"};
        Spinner spinmember= findViewById(R.id.Spinner01); 
        ArrayAdapter<String> aamember=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,itemsmember);
        aamember.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinmember.setAdapter(aamember);
        spinmember.setOnItemSelectedListener(new OnItemSelectedListener()
        {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
									   int position, long id)
			{			
				StrNameMemberadd = itemsmember[position];
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
 
			}
        });      
        AbsoluteLayout layout = findViewById(R.id.AbsolutelLayoutMember);
        final LinearLayout AddCountLayout = findViewById(R.id.LinearLayoutAddCounts); 
        final EditText txtnamecount = findViewById(R.id.EditTextNameCount);
        final EditText edtxtpascount = findViewById(R.id.editTextPasswCount);
        Button btnAddMember = findViewById(R.id.button111);
        btnAddMember.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if(MainActivity.mode == true)
				{
					String Promaster ="m6";
					if(StrNameMemberadd.equals("Master"))
					{
						Promaster ="m6";
					}
					if(StrNameMemberadd.equals("Master(Girl)"))
					{
						Promaster ="m3";
					}
					if(StrNameMemberadd.equals("SuperAdmin"))
					{
						Promaster ="m1";
					}
					if(StrNameMemberadd.equals("Admin"))
					{
						Promaster ="m0";
					}
					if(StrNameMemberadd.equals("Member"))
					{
						Promaster ="m0";
					}
					String idnamescount = (txtnamecount.getText().toString()).replace("~", "*");
					idnamescount = idnamescount.replace(",", "*");
					idnamescount = idnamescount.replace("\u000F", "*");
					idnamescount = idnamescount.replace("|", "*");
					if(txtnamecount.length() > 2)
					{	
						String addcount = "001addusmb~"+MainActivity.idroom +"~"+idnamescount +"~"+edtxtpascount.getText().toString() +"~"+StrNameMemberadd +"~"+Promaster +"~";
						MainActivity.sendMessageToServer(addcount);
						AddCountLayout.setVisibility(View.GONE);
						// rport
						String strreport = "001reborta~"+MainActivity.idroom+"~"+MainActivity.idnames+"~Add ACount~"+idnamescount  +"~";
						MainActivity.sendMessageToServer(strreport);	
						txtnamecount.setText("");
						edtxtpascount.setText("");
					}
				}
			}    	     	
        });  
        Button btnCancelMember = findViewById(R.id.button222);
        btnCancelMember.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				AddCountLayout.setVisibility(View.GONE);
			}    	     	
        });    
        
        ImageButton ShowbtnMember = findViewById(R.id.imageButtonAddCount);
        ShowbtnMember.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				AddCountLayout.setVisibility(View.VISIBLE);
			}    	     	
        });          

        ImageButton DelbtnMember = findViewById(R.id.imageButtonDeletcount);
        DelbtnMember.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if(MainActivity.mode == true)
				{
					if(!iddelcount.equals("Master"))
					{
						if(iddelcount.length() > 2)
						{	
							String delcount = "001delusmb~"+MainActivity.idroom +"~"+iddelcount +"~";
							MainActivity.sendMessageToServer(delcount);
							// rport
							String strreport = "001reborta~"+MainActivity.idroom+"~"+MainActivity.idnames+"~Delete ACount~"+iddelcount  +"~";
							MainActivity.sendMessageToServer(strreport);
						}
					}
				}
			}    	     	
        });          

        listViewMember = findViewById(R.id.listViewMemeber);
        listViewMember.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
				{
					iddelcount = listViewMember.getItemAtPosition(position).toString();
				}
        });
        final RadioButton btnenglish   = findViewById(R.id.radioButtoneng);
        final RadioButton btnarab   = findViewById(R.id.radioButtonarab);
        if(MainActivity.languge.equals("arabic"))
        {
        	btnarab.setChecked(true);
        }
        else
        {
        	btnenglish.setChecked(true);
        }
        btnenglish.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				MainActivity.languge = "english";
				btnenglish.setChecked(true);
				btnarab.setChecked(false);
			}        	
        });
        btnarab.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				MainActivity.languge = "arabic";
				btnenglish.setChecked(false);
				btnarab.setChecked(true);
			}        	
        });
        final CheckBox shoimg   = findViewById(R.id.CheckBox01);
        if(MainActivity.showpictures.equals("ON"))
        {
        	shoimg.setChecked(true);
        }
        else
        {
        	shoimg.setChecked(false);
        }
        shoimg.setOnClickListener(new OnClickListener()
        {
			@Override public void onClick(View v) 
			{
				if(shoimg.isChecked())
				{
					MainActivity.showpictures = "ON";
				}
				else
				{
					MainActivity.showpictures = "OFF";
				}
			}
        });
        final CheckBox shovideo   = findViewById(R.id.CheckBox02);
        if(MainActivity.showvideo.equals("ON"))
        {
        	shovideo.setChecked(true);
        }
        else
        {
        	shovideo.setChecked(false);
        }
        shovideo.setOnClickListener(new OnClickListener()
        {
			@Override  public void onClick(View v) 
			{
			}
        });        
        CheckBox bold = findViewById(R.id.checkBox5);        
        bold.setOnClickListener(new OnClickListener()
        {
        	public void onClick(View v) 
        	{
        		if(bold.isChecked())
        		{
        			MainActivity.textbold = "B";
        		}
        		else
        		{
        			MainActivity.textbold = "bb";
        		}
        	}
        });       
    	Button btnsave = findViewById(R.id.buttonsaveset);     	
    	btnsave.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.ListSettingfile.clear();      	
		    	// languge,idnames,passw,lastroom,stringenble1..stringenble3,fontsize,textcolor,textbold,showpictures,showvideo
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.languge});	
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.idnames});	
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.passw});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.lastroom});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.stringenble1});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.stringenble2});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.stringenble3});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.fontsize});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.textcolor});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.textbold});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.showpictures});
		    	MainActivity.ListSettingfile.add(new String []{MainActivity.showvideo});
				String [] tstringsetting   = MainActivity.convert(MainActivity.ListSettingfile);	
				wbtextvew.AddSittingToFile(RoomActv.this, tstringsetting);				
				settingLayout.setVisibility(View.GONE);
			}    		
    	}); 
    	Button btncolorgry = findViewById(R.id.Buttongry);     	
    	btncolorgry.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#808080";
			}    		
    	});   
    	Button btncolorred = findViewById(R.id.ButtonRed);     	
    	btncolorred.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#FF0000";
			}    		
    	});      	
    	Button btncolorpink = findViewById(R.id.Buttonbnaty);     	
    	btncolorpink.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#FF00FF";
			}    		
    	});     	 
    	Button btncolorteal = findViewById(R.id.Buttonteal);     	
    	btncolorteal.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#008080";
			}    		
    	});     	  
    	Button btncolorviolet = findViewById(R.id.Buttonfsfsor);     	
    	btncolorviolet.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#CC3399";
			}    		
    	});     	  
    	Button btncolorlime = findViewById(R.id.Buttonlima);     	
    	btncolorlime.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#0ccc0d";
			}    		
    	});     	 
    	Button btncolorblue = findViewById(R.id.Buttonorng);     	
    	btncolorblue.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#0000FF";
			}    		
    	});      	
    	Button btncolorblack = findViewById(R.id.Buttonblk);     	
    	btncolorblack.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				MainActivity.textcolor = "#000000";
			}    		
    	});     	 
    	Button btncnl = findViewById(R.id.buttoncnclset);     	
    	btncnl.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{				
				settingLayout.setVisibility(View.GONE);
			}    		
    	});
        htmlwebstyl   =  new StringBuilder("");
        msgstrweb   =  new StringBuilder("");
        msgstrwebprvt   =  new StringBuilder("");
        // webview
        textcwerbview   = this.findViewById(R.id.webView1);
        
        WebSettings webSettings = textcwerbview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // smily layout
        final AbsoluteLayout smilyLayout = findViewById(R.id.SmilyPanels);  
        MemberLayout = findViewById(R.id.AbsolutelLayoutMember);    
        // praivet names list
        praivetListAdapter = new ArrayAdapter<String>(this,R.layout.stylelistprivet,R.id.textViewprastl);
        statLayout= findViewById(R.id.LinrLRom);
        textviewpopcam  = findViewById(R.id.textViewShowCam);
        // Alert Message
        alertDialog2        = new AlertDialog.Builder(RoomActv.this);  
        
        micname  = findViewById(R.id.textViewTalkName);
        txtmictime  = findViewById(R.id.textViewTimeMic);
        final LinearLayout Layoutkick     = findViewById(R.id.LinarLauoutkick);
        final LinearLayout Layoutblock     = findViewById(R.id.LinarLauoutblockuser);
        Layoutvewprofile     = findViewById(R.id.LinarLauoutprofile);
        Layoutshowcampop     = findViewById(R.id.LinarLauoutshowcam);
        final LinearLayout Layoutgivemictime     = findViewById(R.id.LinarLauoutupdattime);
        final LinearLayout Layouttakemic     = findViewById(R.id.LinarLauouttakemic);
        final LinearLayout Layoutclentext     = findViewById(R.id.LinarLauoutClenText);
        final LinearLayout LayouMangerAcnt     = findViewById(R.id.LinearLayoutShoCount);   
        final TextView textViewsetname  = findViewById(R.id.textViewsetnamepop);    
        NameUserCamShow  = findViewById(R.id.textViewNameUserCam);  
        // Lang Popup
        final TextView textviewpop1  = findViewById(R.id.textViewpvt);
        final TextView textviewpop3  = findViewById(R.id.textviewprofile);
        final TextView textviewpop4  = findViewById(R.id.Textkickuser);
        final TextView textviewpop5  = findViewById(R.id.Textblockuser);
        final TextView textviewpop6  = findViewById(R.id.Textupdatmic);
        final TextView textviewpop7  = findViewById(R.id.Texttakemic);
        final TextView textviewpop8  = findViewById(R.id.CleanTextBuop);
        final TextView textviewpop9  = findViewById(R.id.TextViewCounts);
        // Arabic for Popup
        if(MainActivity.languge.equals("arabic"))
        {
        	textviewpop1.setText("محادثة خاصة");
        	textviewpopcam.setText("مشاهدة الكاميرا");
        	textviewpop3.setText("مشاهدة الملف الشخصي");
        	textviewpop4.setText("طرد مستخدم");
        	textviewpop5.setText("حظر مستخدم");
        	textviewpop6.setText("تجديد وقت التكلم");
        	textviewpop7.setText("إسحب المايك");
        	textviewpop8.setText("مسح النص");
        	textviewpop9.setText("إدارة الحسابات");        	
        }
        // Name user in room
        listViewName = findViewById(R.id.listViewNames);
        listViewName.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				boolpopup = true;
				String strpraivetgt = "001praidgt~"+listViewName.getItemAtPosition(position).toString() +"~";
				MainActivity.sendMessageToServer(strpraivetgt);
				NamePraivet = listViewName.getItemAtPosition(position).toString();
				StrNameReg     = listViewName.getItemAtPosition(position).toString();
				ListPraivetNames.popmain(getBaseContext());
				if(MainActivity.mode == true)
				{
					Layoutkick.setVisibility(View.VISIBLE);
					Layoutblock.setVisibility(View.VISIBLE);
					Layoutgivemictime.setVisibility(View.VISIBLE);
					Layouttakemic.setVisibility(View.VISIBLE);
					Layoutclentext.setVisibility(View.VISIBLE);
					if(wbtextvew.acountid.equals("Master"))
					{		
						LayouMangerAcnt.setVisibility(View.VISIBLE);
						String strpraivetgts  = "001gtusmob~"+MainActivity.idroom +"~";
						MainActivity.sendMessageToServer(strpraivetgts);
					}
					if(wbtextvew.acountid.equals("Master(Girl)"))
					{		
						LayouMangerAcnt.setVisibility(View.VISIBLE);
						String strpraivetgts  = "001gtusmob~"+MainActivity.idroom +"~";
						MainActivity.sendMessageToServer(strpraivetgts);
					}				
					if(wbtextvew.acountid.equals("rootmaster"))
					{							
						LayouMangerAcnt.setVisibility(View.VISIBLE);
						String strpraivetgts  = "001gtusmob~"+MainActivity.idroom +"~";
						MainActivity.sendMessageToServer(strpraivetgts);
					}						
				}
				else if (MainActivity.mode == false)
				{
					Layoutkick.setVisibility(View.GONE);
					Layoutblock.setVisibility(View.GONE);
					Layoutgivemictime.setVisibility(View.GONE);
					Layouttakemic.setVisibility(View.GONE);
					Layoutclentext.setVisibility(View.GONE);
					LayouMangerAcnt.setVisibility(View.GONE);
				}
				textViewsetname.setText(listViewName.getItemAtPosition(position).toString());
				abLayoutPopup.setVisibility(View.VISIBLE);
			}
        });
        final String[] idstringname1 = MainActivity.convert(MainActivity.idlistname1);
        final String[] idstringname2 = MainActivity.convert(MainActivity.idlistname2);
        final String[] idstringname3 = MainActivity.convert(MainActivity.idlistname3);
        final String[] idstringname4 = MainActivity.convert(MainActivity.idlistname4);
        final String[] idstringname5 = MainActivity.convert(MainActivity.idlistname5);
        final String[] idstringname6 = MainActivity.convert(MainActivity.idlistname6);
        final String[] idstringname7 = MainActivity.convert(MainActivity.idlistname7);
        final String[] idstringname8 = MainActivity.convert(MainActivity.idlistname8);
        listnameArrayAdapter alsnam   = new listnameArrayAdapter(getBaseContext(),idstringname1,idstringname2, idstringname3,idstringname4 ,idstringname5,idstringname6,idstringname7,idstringname8);
        listViewName.setAdapter(alsnam);
        // popup window        
        final LinearLayout Layoutpriavet        = findViewById(R.id.LinarLauoutPraivet);
        Layoutpriavet.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if((!MainActivity.pramember.equals("ON") &(MainActivity.mode == false)))
				{
					if(!MainActivity.idnames.equals(NamePraivet))
					{	
						alertDialog2.setTitle("Message Room");
						alertDialog2.setMessage("Praivet message is Not. Enabled for Gosts");
						if(MainActivity.languge.equals("arabic"))
				        {
							alertDialog2.setMessage("الرسائل الخاصة متاحة للمشرفين والاعضاء");
				        }	
						alertDialog2.setIcon(R.drawable.alert);
						alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{           
	                        public void onClick(DialogInterface dialog, int which) {
	                        }
						});	
						alertDialog2.show();	
					}
					abLayoutPopup.setVisibility(View.GONE);     								 
				}
				else
				{
					if(!MainActivity.idnames.equals(NamePraivet))
					{
						textcwerbview.loadUrl("javascript:callFromActivityClean(\":\")");
						textcwerbview.loadUrl("file:///android_asset/stlweb1");	
						VisbelPraivtShow = true;
				        if(timerloadPraivet != null){timerloadPraivet.cancel();  timerloadPraivet = null; }
				        timerloadPraivet       =  new Timer();
				        LoadPraivetNameTimerTask   =  new loadPraivetNameTimerTask();
				        timerloadPraivet.schedule(LoadPraivetNameTimerTask, 500);	
						if(visbellistnm){LayoutlistNamecamera.setVisibility(View.GONE);visbellistnm=false;}
					}
					abLayoutPopup.setVisibility(View.GONE);   
				}
			}        	
        });
        // image view show Camera
        LinearLayout Layouthidecam       = findViewById(R.id.LinearLayoutViewWebCam);
        Layoutshowcampop.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				String strpraivetgt = "001gvmecam~"+MainActivity.idroom +"~"+MainActivity.idnames  +"~"+nmpraid  +"~"+MainActivity.portcamera   +"~";
				MainActivity.sendMessageToServer(strpraivetgt);
				Layouthidecam.setVisibility(View.VISIBLE);
				abLayoutPopup.setVisibility(View.GONE); 
			}        	
        });  
       
        ImageView imgViewcloseshoCam = findViewById(R.id.imageViewCloseUserCam);
        imgViewcloseshoCam.setOnClickListener(new OnClickListener()
        {
			public void onClick(View v)
			{				
				  ViewShowCamsU.VCamClose("s");				
				  Layouthidecam.setVisibility(View.GONE);
				  String strpraivetgt =  "001cluscam~"+MainActivity.idnames +"~"+Integer.toString(ViewShowCamsU.portUcam) +"~";
				  MainActivity.sendMessageToServer(strpraivetgt);
			}    		
    	});        
                
        Layoutkick.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if(!MainActivity.idnames.equals(NamePraivet))
				{
					if(ListPraivetNames.ChickMaster("s") == true)
					{
						String strpraivetgt = "001kicknik~"+MainActivity.idroom +"~"+MainActivity.idnames +"~"+NamePraivet    +"~"+nmpraid   +"~";
						MainActivity.sendMessageToServer(strpraivetgt);
					}
				}
				abLayoutPopup.setVisibility(View.GONE);
			}        	
        });
        Layoutblock.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if(!MainActivity.idnames.equals(NamePraivet))
				{		
					if(ListPraivetNames.ChickMaster("s") == true)
					{
						String strpraivetgt = "001blcknik~"+MainActivity.idroom +"~"+MainActivity.idnames +"~"+NamePraivet    +"~"+nmpraid   +"~";
						MainActivity.sendMessageToServer(strpraivetgt);
						// rport
						String strreport = "001reborta~"+MainActivity.idroom+"~"+MainActivity.idnames+"~حظر~"+NamePraivet +"~";
						MainActivity.sendMessageToServer(strreport);
					}
				}
				abLayoutPopup.setVisibility(View.GONE);
			}
        });
      textViewsetname.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				abLayoutPopup.setVisibility(View.GONE);	
				txtchat.setText(textViewsetname.getText()+" ,");
			}
        });      
      LayouMangerAcnt.setOnClickListener(new OnClickListener()
      {
			@Override
			public void onClick(View v)
			{
				abLayoutPopup.setVisibility(View.GONE);
				if(MainActivity.mode == true)
				{
					if(wbtextvew.acountid.equals("Master"))
					{
						MemberLayout.setVisibility(View.VISIBLE);
						visbelAcountMember = true;
					}
					if(wbtextvew.acountid.equals("Master(Girl)"))
					{
						MemberLayout.setVisibility(View.VISIBLE);
						visbelAcountMember = true;
					}
					if(wbtextvew.acountid.equals("rootmaster"))
					{
						MemberLayout.setVisibility(View.VISIBLE);
						visbelAcountMember = true;
					}
				}
			}
      });      

        imgprofile = findViewById(R.id.imageViewurl);
         TextView NameFromProfil   = findViewById(R.id.TextViewNameFromProfile);
         NameFromProfil1  = findViewById(R.id.TextView21);
         NameFromProfil2  = findViewById(R.id.TextViewREAL);
         NameFromProfil3  = findViewById(R.id.TextViewGENDER);
         NameFromProfil4  = findViewById(R.id.TextViewTHEDATE);
         NameFromProfil5  = findViewById(R.id.TextViewTHEPLACE);
         NameFromProfil6  = findViewById(R.id.TextViewLIVES);
         NameFromProfil7  = findViewById(R.id.TextViewTIONSHIP);
         NameFromProfil8  = findViewById(R.id.TextViewWORK);
         NameFromProfil9  = findViewById(R.id.textViewinfome);
         LinearLayout Layoutshowfromprofile  = findViewById(R.id.LinearLayoutFromProfile);
         Layoutvewprofile.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v) 
			{
				String strreport = "001gtprfil~"+NamePraivet+"~"+MainActivity.idroom+"~";	
				MainActivity.sendStrToServer(strreport);
				String imageUrl = "http://"+MainActivity.hostipserver+"/img/"+NamePraivet+".jpg";
				new LoadImage().execute(imageUrl);
				NameFromProfil.setText(NamePraivet);
				abLayoutPopup.setVisibility(View.GONE); 
				Layoutshowfromprofile.setVisibility(View.VISIBLE);
			}        	
         });  
         Button closeprofle = findViewById(R.id.buttonprofileclose);
         closeprofle.setOnClickListener(new OnClickListener()
         {
			public void onClick(View v)
			{				
				Layoutshowfromprofile.setVisibility(View.GONE);
			}    		
     	}); 
          
 	
         Layoutgivemictime.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v) 
			{
				if(!MainActivity.idnames.equals(NamePraivet))
				{				
				
					String strpraivetgt = "001updatmc~"+MainActivity.idroom +"~"+MainActivity.idnames +"~"+NamePraivet    +"~"+nmpraid   +"~";
					MainActivity.sendMessageToServer(strpraivetgt);
				}
				abLayoutPopup.setVisibility(View.GONE);
			}
         });
         Layouttakemic.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v) 
			{
				if(!MainActivity.idnames.equals(NamePraivet))
				{		
					if(ListPraivetNames.ChickMaster("s") == true)
					{
						String strpraivetgt = "001micknik~"+MainActivity.idroom +"~"+MainActivity.idnames +"~"+NamePraivet    +"~"+nmpraid   +"~";
						MainActivity.sendMessageToServer(strpraivetgt);
					}
				}
				abLayoutPopup.setVisibility(View.GONE);
			}
         });         
         Layoutclentext.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v) 
			{
					String strpraivetgt = "001cleantx~"+MainActivity.idroom +"~"+MainActivity.idnames +"~";
					MainActivity.sendMessageToServer(strpraivetgt);
				abLayoutPopup.setVisibility(View.GONE);
			}
         });         
        LinearLayout Layoutroom        = findViewById(R.id.LinearLayoutRoom);
        Layoutroom.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				abLayoutPopup.setVisibility(View.GONE);				
			}        	
        });        
        // Name user in praivet Send
        listViewprav = findViewById(R.id.listViewpraivt);
        listViewprav.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
				{
					NamePraivet = listViewprav.getItemAtPosition(position).toString();
					textcwerbview.loadUrl("javascript:callFromActivityClean(\" \")");
					textcwerbview.loadUrl("file:///android_asset/stlweb1");	
					listViewprav.setVisibility(View.GONE);
					statLayout.setVisibility(View.VISIBLE);
					visbelpraivtsend = false;
					if(visbellistnm){LayoutlistNamecamera.setVisibility(View.GONE);visbellistnm=false;}					
					VisbelPraivtShow = true;					
					String strpraivetgt = "001praidgt~"+listViewprav.getItemAtPosition(position).toString() +"~";
					MainActivity.sendMessageToServer(strpraivetgt);
					if(timerloadPraivet != null){timerloadPraivet.cancel();  timerloadPraivet = null; }
			        timerloadPraivet       =  new Timer();
			        LoadPraivetNameTimerTask   =  new loadPraivetNameTimerTask();
			        timerloadPraivet.schedule(LoadPraivetNameTimerTask, 500);
				}
        });        
        final ImageButton btnsendtxt     = findViewById(R.id.imageButtonSnd);
        btnsendtxt.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v) 
			{
			  if((txtchat.length() > 0))
			  {
				  if(!VisbelPraivtShow)
				  {
					  String stredittext = txtchat.getText().toString();
					  ListNameString.sendtexttochat(stredittext);
					  txtchat.setText("");
				  }
				  else
				  {
					  if(VisbelPraivtShow)
					  {
						  String strpraivet = "001prachat~"+nmpraid +"~"+MainActivity.idnames  +"~"+NamePraivet  +"~"+txtchat.getText().toString()    +"~P"+nmpraid     +"~"+MainActivity.textcolor  +"~ii~"+MainActivity.textbold+"~54~"+wbtextvew.acountid+"~";
						  wbtextvew.praivettext(NamePraivet,MainActivity.idnames,txtchat.getText().toString(),MainActivity.textcolor ,"54" ,wbtextvew.acountid);
						  wbtextvew.addtexttofile(NamePraivet,MainActivity.idnames +"~"+txtchat.getText().toString() +"~"+MainActivity.textcolor +"~54" +"~"+wbtextvew.acountid);
						  MainActivity.sendMessageToServer(strpraivet);
						  txtchat.setText("");
						  // Add Praivet Name to ListName
						  praivetListAdapter.remove(NamePraivet);
						  praivetListAdapter.add(NamePraivet);
					      listViewprav.setAdapter(praivetListAdapter);	
					  }
				  }
			  }
			}        	
        });       
        ImageButton btnall    = findViewById(R.id.imgbtnall);
        btnall.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				if(visbelAcountMember)
				{
					MemberLayout.setVisibility(View.GONE);
					visbelAcountMember = false;
				}				
				if(!visbellistnm)
				{
					abLayoutPopup.setVisibility(View.GONE);
					LayoutlistNamecamera.setVisibility(View.VISIBLE);	
					visbellistnm = true;
				}
				else
				{
					if(visbellistnm)
					{
						LayoutlistNamecamera.setVisibility(View.GONE);
						abLayoutPopup.setVisibility(View.GONE);	
						visbellistnm = false;
					}
				}
				NamePraivet = "AlLuS\u064a*";
				if(VisbelPraivtShow)
				{
					VisbelPraivtShow = false;
					// replay the room messages
					textcwerbview.loadUrl("javascript:callFromActivityClean(\" \")");
					Scanner scan = new Scanner(msgstrweb.toString());
					while (scan.hasNextLine())
					{
						String oneLine = jsString(scan.nextLine()); //read one line
						StringTokenizer tokens   = new StringTokenizer(oneLine, "|"); 
						String kind = tokens.nextToken();
						if(kind.equals("inu"))
						{
							String utxt = tokens.nextToken();					
							textcwerbview.loadUrl("javascript:callFromActivityinuser(\"" + utxt + "\")");									
						}
						if(kind.equals("out"))
						{
							String utxt = tokens.nextToken();					
							textcwerbview.loadUrl("javascript:callFromActivityoutuser(\"" + utxt + "\")");									
						}
						if(kind.equals("cmd"))
						{
							String utxt = tokens.nextToken();					
							textcwerbview.loadUrl("javascript:callFromActivitycmduser(\"" + utxt + "\")");									
						}
						if(kind.equals("txt"))
						{
							String typemso = tokens.nextToken();										
							String icon = tokens.nextToken();		
							String name = tokens.nextToken();									
							String color = tokens.nextToken();
							String text = tokens.nextToken();  
							if(typemso.equals("rootmaster"))  {textcwerbview.loadUrl("javascript:callFromActivityR(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
							if(typemso.equals("Master")){textcwerbview.loadUrl("javascript:callFromActivityM(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
							if(typemso.equals("Master(Girl)")){textcwerbview.loadUrl("javascript:callFromActivityMG(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
							if(typemso.equals("SuperAdmin")){textcwerbview.loadUrl("javascript:callFromActivityS(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
							if(typemso.equals("Admin"))      {textcwerbview.loadUrl("javascript:callFromActivityA(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
							if(typemso.equals("Member"))     {textcwerbview.loadUrl("javascript:callFromActivityMe(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};		
							if(typemso.equals("g"))          {textcwerbview.loadUrl("javascript:callFromActivityg(\""  +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};											
						}
					}
				}
			}        	
        });
        ImageButton btnimgpr    = findViewById(R.id.imgbtnpra);
        btnimgpr.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				if(!visbelpraivtsend)
				{
					abLayoutPopup.setVisibility(View.GONE);
					statLayout.setVisibility(View.INVISIBLE);
					listViewprav.setVisibility(View.VISIBLE);
					visbelpraivtsend = true;
				}
				else
				{
					if(visbelpraivtsend)
					{
						listViewprav.setVisibility(View.GONE);
						statLayout.setVisibility(View.VISIBLE);
						abLayoutPopup.setVisibility(View.GONE);
						visbelpraivtsend = false;
					}
				}
			}        	
        });
        LinearLayout Layoutcamera        = findViewById(R.id.LinearLayoutCamera);
        ImageView imgViewcloseCamera = findViewById(R.id.imageViewCloseCam);
        imgViewcloseCamera.setOnClickListener(new OnClickListener()
        {
			public void onClick(View v)
			{				
				Layoutcamera.setVisibility(View.GONE);
				if(camtimer != null){camtimer.cancel();  camtimer = null; }				
				if(camsndtimer != null){camsndtimer.cancel();  camsndtimer = null; }				
				    if (RoomActv.camera != null)
				    {
					  RoomActv.camera.release();
					  RoomActv.camera = null;
				    }
					if (PhotoHandler.socketcam.isConnected())
					{
					      try
					      {
							PhotoHandler.socketcam.close();
					      }
					      catch (IOException e)
					      {
									e.printStackTrace();
						}
					}
				String strruncam = "001camimas~"+MainActivity.idroom +"~"+MainActivity.idnames +"~";
				MainActivity.sendMessageToServer(strruncam);
				visbelCam  = false;
			}    		
    	}); 

        
        imgViewCamera = findViewById(R.id.imageViewcamera);  
        ImageButton btnimgcam = findViewById(R.id.imageButtonRunCam);
        btnimgcam.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				cameraId = findFrontFacingCamera();
				if (cameraId < 0) 
				{
					Toast.makeText(RoomActv.this, "No front facing camera found.",Toast.LENGTH_LONG).show();
				} 
				else
				{
					if(!visbelCam)
					{
					  if(camtimer != null)	{camtimer.cancel(); camtimer = null;};
					  if(!visbellistnm){LayoutlistNamecamera.setVisibility(View.VISIBLE);visbellistnm = true;}
					  if(!safeCameraOpen(cameraId)) return;
					  Layoutcamera.setVisibility(View.VISIBLE);
					  String strruncam = "001camimag~"+MainActivity.idroom +"~"+MainActivity.idnames +"~";
					  MainActivity.sendMessageToServer(strruncam);
					  camTimerTask           = new CamrraTimerTask();
					  camsendTimerTask       = new CamraSendTimerTask();
					  camtimer       = new Timer();					  
					  camtimer.schedule(camTimerTask, 200, 1000);
					  new Thread(new ClientThreadCameraa()).start();
					  
					  visbelCam  = true;
					}
				}
			}      	
        });
        // mic recorder
        final ImageButton btnimgmic  = findViewById(R.id.imgbtnmic);
        btnimgmic.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				 if(!runmicr){	
					    myTimerTask             = new MyTimerTask();				 	
					    runmicr = true;
						String strrunmic = "001micimag~"+MainActivity.idroom +"~"+MainActivity.idnames +"~";
						if(!visbellistnm){LayoutlistNamecamera.setVisibility(View.VISIBLE);visbellistnm = true;}
						MainActivity.sendMessageToServer(strrunmic);

						btnimgmic.setImageResource(R.drawable.micx10);
				 }
				 else if (runmicr)
				 {
					 	runmicr = false;
					    if(timer != null){timer.cancel();  timer = null; }   
						((TextView) findViewById(R.id.textViewTimeMic)).setText("000");
						MainActivity.bobawv.start();
						String strrunmic = "001micccmm~"+MainActivity.idroom +"~"+MainActivity.idnames +"~";
						MainActivity.sendMessageToServer(strrunmic);
						btnimgmic.setImageResource(R.drawable.mictalk);
						try 
						{
							MicRecorder.statusmic = false;
							MicRecorder.recorder.stop(); 
							MicRecorder.recorder.release(); 
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}							
				 }
		    }        	
        });  
        ImageButton btnimgplaysound  = findViewById(R.id.imgbtnsound);
        btnimgplaysound.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				 if(PlaySond.statusound)
				 {
					 btnimgplaysound.setImageResource(R.drawable.implasound);
					 PlaySond.statusound = false;
					 PlaySond.stopplaysound(v);
					 String strrunmic = "001imgudio~"+MainActivity.idroom +"~"+MainActivity.idnames +"~stpudio~";
					 MainActivity.sendMessageToServer(strrunmic);					 					
					 Toast.makeText(RoomActv.this, "Sound Off", Toast.LENGTH_SHORT).show();
				 }
				 else if (!PlaySond.statusound)
				 {
					 btnimgplaysound.setImageResource(R.drawable.mutea);
					 PlaySond.statusound = true;
					 if(MicRecorder.socketsound.isClosed())
					 {
						 new Thread(new ClientThreadsoundp()).start();
					 }
						PlaySond.runplaysound(v);  
					 Toast.makeText(RoomActv.this, "Sound On", Toast.LENGTH_SHORT).show();
					 String strrunmic = "001imgudio~"+MainActivity.idroom +"~"+MainActivity.idnames +"~runudio~";
					 MainActivity.sendMessageToServer(strrunmic);					 					
				 }				 			 			
		    }        	
        });         
        ImageButton btnmenm = findViewById(R.id.imgbtnmenm);
        btnmenm.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{				    
				final  PopupMenu popup   = new PopupMenu(RoomActv.this, btnmenm);
				popup.getMenuInflater().inflate(R.menu.roomactv, popup.getMenu());
				Menu menu = popup.getMenu();
				final MenuItem Itemstat      = menu.findItem(R.id.actstats);
				final MenuItem Itemseting    = menu.findItem(R.id.acsettings);
				final MenuItem itmbout  = menu.findItem(R.id.actAbout);
				final MenuItem itmclrtxt  = menu.findItem(R.id.actCleanttext);
				final MenuItem itmext  = menu.findItem(R.id.actexit);
				if(MainActivity.languge.equals("arabic"))
				{
					Itemstat.setTitle("الحالة");
					Itemseting.setTitle("الإعدادات");
					itmbout.setTitle("عن البرنامج");
					itmclrtxt.setTitle("مسح النص");
					itmext.setTitle("خروج");
				}
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					public boolean onMenuItemClick(MenuItem item)
					{
						if (item.getItemId() == R.id.actstats )
						{
							AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
							statusLayout.setVisibility(View.VISIBLE);
						}
						if (item.getItemId() == R.id.acsettings  )
						{
							settingLayout.setVisibility(View.VISIBLE);
						}
						if (item.getItemId() == R.id.actAbout  )
						{
						}	
						if (item.getItemId() == R.id.actCleanttext     )
						{
							if(NamePraivet.equals("AlLuS\u064a*"))
							{
								msgstrweb.delete(0, msgstrweb.length());
								textcwerbview.loadUrl("javascript:callFromActivityClean(\"\")");
								textcwerbview.loadUrl("file:///android_asset/stlweb1");
								textcwerbview.loadUrl("javascript:callFromActivityCleanertxt(\"\")");
							}
							else
							{
								wbtextvew.deletnameprafile(NamePraivet, "");		
							}
							textcwerbview.loadUrl("javascript:callFromActivityClean(\"\")");
							textcwerbview.loadUrl("file:///android_asset/stlweb1");
							textcwerbview.loadUrl("javascript:callFromActivityCleanertxt(\"\")");
						 }	
						if (item.getItemId() == R.id.actexit  )
						{

							MainActivity.runroom = false;
							MainActivity.mode = false;
							// clean the temporary files
							File dir = new File(Environment.getExternalStorageDirectory(), "TApp");
							new DirectoryCleaner(dir).clean();
							dir.delete();
							VisbelPraivtShow        = false;
							
							Intent mintent = new Intent(RoomActv.this, MainActivity.class);
							startActivity(mintent); 					
							try 
							{
								MainActivity.socket.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							try 
							{
								MicRecorder.socketsound.close();
							} 
							catch (IOException e)
							{
								e.printStackTrace();
							}	
							closeRoom();
						}	
						return true;
					}
				});
				popup.show(); //showing popup menu
			}        	
			});        	
         // status buttons
         ImageButton btnimgstatonline = findViewById(R.id.imageButtoonlin);
         btnimgstatonline.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{		
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"0"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);	
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
 			}
         });
         ImageButton btnimgstatawy = findViewById(R.id.imageButtonway);
         btnimgstatawy.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"out"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);				
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
 	        }
         });
         ImageButton btnimgstatbusy = findViewById(R.id.imageButtonbusy);
         btnimgstatbusy.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"busy"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);				
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
 	        }
         });
         ImageButton btnimgstatphon = findViewById(R.id.imageButtonphon);
         btnimgstatphon.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"fhon"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);				
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
  	        }
         });
         ImageButton btnimgstateat = findViewById(R.id.imageButtoneat);
         btnimgstateat.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"eit"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);				
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
  	        }
         });
         ImageButton btnimgstatslep = findViewById(R.id.imageButtonslep);
         btnimgstatslep.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"slep"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);				
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
 	        }
         });
         ImageButton btnimgstatcar = findViewById(R.id.imageButtoncar);
         btnimgstatcar.setOnClickListener(new OnClickListener()
         {
 			@Override
 			public void onClick(View v) 
 			{
				String strstat = "001onlinea~"+MainActivity.idroom +"~"+MainActivity.idnames   +"~"+"car"  +"~"+"54"+"~";
				MainActivity.sendMessageToServer(strstat);				
				AbsoluteLayout statusLayout = findViewById(R.id.absoultStat);
				statusLayout.setVisibility(View.GONE);
  	        }
         });
         textcwerbview.loadUrl("file:///android_asset/stlweb1");            
         // smily panel
         ImageButton btnsmilyVisib    = findViewById(R.id.imageButtonSmly);
         btnsmilyVisib.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				if(!visbelsmly)
				{
					smilyLayout.setVisibility(View.VISIBLE);
					visbelsmly = true;
				}				
				else
				{
					if(visbelsmly)
					{
						smilyLayout.setVisibility(View.GONE);
						visbelsmly = false;
					}
				}				
			}        	 
         });
         ImageButton btnsmily1    = findViewById(R.id.imageButton1);
         btnsmily1.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{	
				txtchat.setText(txtchat.getText()+":1.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily2    = findViewById(R.id.ImageButton01);
         btnsmily2.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":2.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily3    = findViewById(R.id.ImageButton02);
         btnsmily3.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":3.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily4    = findViewById(R.id.ImageButton03);
         btnsmily4.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":4.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily5    = findViewById(R.id.ImageButton04);
         btnsmily5.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":5.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily6    = findViewById(R.id.ImageButton05);
         btnsmily6.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":6.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily7    = findViewById(R.id.ImageButton06);
         btnsmily7.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":7.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily8    = findViewById(R.id.ImageButton07);
         btnsmily8.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":8.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily9    = findViewById(R.id.ImageButton08);
         btnsmily9.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":9.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily10    = findViewById(R.id.ImageButton09);
         btnsmily10.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":10.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily11    = findViewById(R.id.ImageButton10);
         btnsmily11.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":11.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily12    = findViewById(R.id.ImageButton11);
         btnsmily12.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":12.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });
         ImageButton btnsmily13    = findViewById(R.id.ImageButton12);
         btnsmily13.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":13.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         }); 
         ImageButton btnsmily14    = findViewById(R.id.ImageButton13);
         btnsmily14.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":14.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });        
         ImageButton btnsmily15    = findViewById(R.id.ImageButton14);
         btnsmily15.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":15.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });        
         ImageButton btnsmily16    = findViewById(R.id.ImageButton15);
         btnsmily16.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v) 
			{
				txtchat.setText(txtchat.getText()+":16.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });          
         ImageButton btnsmily17    = findViewById(R.id.ImageButton16);
         btnsmily17.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":17.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });  
         ImageButton btnsmily18    = findViewById(R.id.ImageButton17);
         btnsmily18.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":18.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });  
         ImageButton btnsmily19    = findViewById(R.id.ImageButton18);
         btnsmily19.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":19.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });          
         ImageButton btnsmily20    = findViewById(R.id.ImageButton19);
         btnsmily20.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":20.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily21    = findViewById(R.id.ImageButton20);
         btnsmily21.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":21.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily22    = findViewById(R.id.ImageButton21);
         btnsmily22.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":22.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });          
         ImageButton btnsmily23    = findViewById(R.id.ImageButton22);
         btnsmily23.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":23.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });          
         ImageButton btnsmily24    = findViewById(R.id.ImageButton23);
         btnsmily24.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":24.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily25    = findViewById(R.id.ImageButton24);
         btnsmily25.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":25.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily26    = findViewById(R.id.ImageButton25);
         btnsmily26.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":26.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });          
         ImageButton btnsmily27    = findViewById(R.id.ImageButton26);
         btnsmily27.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":27.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily28    = findViewById(R.id.ImageButton27);
         btnsmily28.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":28.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });        
         ImageButton btnsmily29    = findViewById(R.id.ImageButton28);
         btnsmily29.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":29.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily30    = findViewById(R.id.ImageButton29);
         btnsmily30.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":30.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily31    = findViewById(R.id.ImageButton30);
         btnsmily31.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":31.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily32    = findViewById(R.id.ImageButton31);
         btnsmily32.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":32.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily33    = findViewById(R.id.ImageButton32);
         btnsmily33.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":33.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily34    = findViewById(R.id.ImageButton33);
         btnsmily34.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":34.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
         ImageButton btnsmily35    = findViewById(R.id.ImageButton34);
         btnsmily35.setOnClickListener(new OnClickListener()
         {
			@Override
			public void onClick(View v)
			{
				txtchat.setText(txtchat.getText()+":35.");
				smilyLayout.setVisibility(View.GONE);
				visbelsmly = false;
			}        	
         });         
 }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.roomactvlst, menu);
        return true;
    }
    
    @Override
    public void onBackPressed() 
    {
    	if(visbelAcountMember)
    	{
    		MemberLayout.setVisibility(View.GONE);
    		visbelAcountMember = false;
    	}
    	else if(visbelpraivtsend)
    	{
    		listViewprav.setVisibility(View.GONE);
			statLayout.setVisibility(View.VISIBLE);
			abLayoutPopup.setVisibility(View.GONE);
			visbelpraivtsend     = false;
    	}
    	else if(VisbelPraivtShow)
    	{
			VisbelPraivtShow = false;
			NamePraivet             = "AlLuS\u064a*";
			if(!visbellistnm)
			{
				abLayoutPopup.setVisibility(View.GONE);
				LayoutlistNamecamera.setVisibility(View.VISIBLE);	
				visbellistnm = true;
			}
			// replay the room messages
			textcwerbview.loadUrl("javascript:callFromActivityClean(\" \")");
			Scanner scan = new Scanner(msgstrweb.toString());
			while (scan.hasNextLine())
			{
				String oneLine = jsString(scan.nextLine()); //read one line
				StringTokenizer tokens   = new StringTokenizer(oneLine, "|"); 
				String kind = tokens.nextToken();
				if(kind.equals("inu"))
				{
					String utxt = tokens.nextToken();					
					textcwerbview.loadUrl("javascript:callFromActivityinuser(\"" + utxt + "\")");									
				}
				if(kind.equals("out"))
				{
					String utxt = tokens.nextToken();					
					textcwerbview.loadUrl("javascript:callFromActivityoutuser(\"" + utxt + "\")");									
				}
				if(kind.equals("cmd"))
				{
					String utxt = tokens.nextToken();					
					textcwerbview.loadUrl("javascript:callFromActivitycmduser(\"" + utxt + "\")");									
				}
				if(kind.equals("txt"))
				{
					String typemso = tokens.nextToken();										
					String icon = tokens.nextToken();		
					String name = tokens.nextToken();									
					String color = tokens.nextToken();
					String text = tokens.nextToken();  
					if(typemso.equals("rootmaster"))  {textcwerbview.loadUrl("javascript:callFromActivityR(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
					if(typemso.equals("Master")){textcwerbview.loadUrl("javascript:callFromActivityM(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
					if(typemso.equals("Master(Girl)")){textcwerbview.loadUrl("javascript:callFromActivityMG(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
					if(typemso.equals("SuperAdmin")){textcwerbview.loadUrl("javascript:callFromActivityS(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
					if(typemso.equals("Admin"))      {textcwerbview.loadUrl("javascript:callFromActivityA(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};
					if(typemso.equals("Member"))     {textcwerbview.loadUrl("javascript:callFromActivityMe(\"" +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};		
					if(typemso.equals("g"))          {textcwerbview.loadUrl("javascript:callFromActivityg(\""  +icon +"|"+name+"|"+color+"|"+text+"|"+"\")");};											
				}
			}
    	}
    	else
    	{
			alertDialog2.setTitle("Message Room");
			alertDialog2.setMessage("Are You Want To Exit");
			if(MainActivity.languge.equals("arabic"))
	        {
				alertDialog2.setMessage("هل تريد الخروج من الغرفة");
	        }	
			alertDialog2.setIcon(R.drawable.out);
			alertDialog2.setPositiveButton("YES", new DialogInterface.OnClickListener() 
			{           
                public void onClick(DialogInterface dialog, int which) 
                {
        			MainActivity.runroom = false;
        			MainActivity.mode = false;
        			// clean the temporary files
        			File dir = new File(Environment.getExternalStorageDirectory(), "TApp");
        			new DirectoryCleaner(dir).clean();
        			dir.delete();
        			VisbelPraivtShow        = false;
					
        			Intent mintent = new Intent(RoomActv.this, MainActivity.class);
					startActivity(mintent); 					
					try 
					{
						MainActivity.socket.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					try 
					{
						MicRecorder.socketsound.close();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}	
					closeRoom();
                }
			});
			alertDialog2.setNegativeButton("NO", new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int which) 
	            {
	                 dialog.cancel();
	            }
	        });
    	alertDialog2.show();	
        }  
    }    
    private int findFrontFacingCamera() 
    {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++)
        {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }
    private static String jsString(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '"' || c == '\\' || c == '\'' || c == '%' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    public static  void showmessagekick(String msgs)
    {
		alertDialog2.setTitle("Message Room");
		alertDialog2.setMessage("You Are Kiked From Chat By [ "+msgs+" ]");
		alertDialog2.setIcon(R.drawable.imgkike);
		alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{           
            public void onClick(DialogInterface dialog, int which) {
            }
		});	
		alertDialog2.show();		
    }
    public static  void showmessageBlock(String msgs)
    {
		alertDialog2.setTitle("Message Room");
		alertDialog2.setMessage("You Are Blockd From Chat By [ "+msgs+" ]");
		alertDialog2.setIcon(R.drawable.imgblke);
		alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{           
            public void onClick(DialogInterface dialog, int which) 
            {
            }
		});	
		alertDialog2.show();		
    }

    public static void timerplaysound(Context context) 
    {
    	new RoomActv().timerplaysounddo(context);
    }       
    
	    class CamraSendTimerTask extends TimerTask
	    {
	        @Override
	        public void run() 
	        {
		         RoomActv.this.runOnUiThread(new Runnable() {
	            @Override
	            public void run()
	            {
	            	
		         		PhotoHandler.sendcamToServer();
		            	
	            }	          
	            }
	        );     
	        }
	    }       
    	
	    class CamrraTimerTask extends TimerTask
	    {
	        @Override
	        public void run() 
	        {
		         RoomActv.this.runOnUiThread(new Runnable() {
	            @Override
	            public void run()
	            {
		         	// the camera is gone once it is closed
		         	if(RoomActv.camera != null) RoomActv.camera.takePicture(null, null, new PhotoHandler(getApplicationContext()));
	            }	          
	            }
	        );     
	        }
	    }    

class ClientThreadCameraa  implements Runnable
{
     	@Override
     	public void run() 
     	{
	     	  try 
	     	  {
				PhotoHandler.socketcam  = new Socket(MainActivity.hostipsnd,MainActivity.portcam);
				if(camsndtimer != null){camsndtimer.cancel();}
				camsndtimer           = new Timer();
				camsndtimer.schedule(camsendTimerTask, 1000, 1000);
	     	  } 
	     	  catch (UnknownHostException e1)
	     	  {
	     		  e1.printStackTrace();
	     	  }
	     	  	catch (IOException e1)
	     	  {
	     				e1.printStackTrace();
	     	  }
      	}
}

	// Shows the praivet chat history after the page has loaded
	class loadPraivetNameTimerTask extends TimerTask
    {
        @Override
        public void run() 
        {
    	         RoomActv.this.runOnUiThread(new Runnable() 
    	         {
		    		@Override
		    		public void run()
		    		{
		    			textcwerbview.loadUrl("javascript:callFromActivityPraivetname(\"" + jsString(NamePraivet)+ "\")");
		    			wbtextvew.ReadAndTextFile(NamePraivet);
		    			timerloadPraivet.cancel();
		    			timerloadPraivet = null;
		    		}
   		});     
        }
    }      
	    
		class loadPictuerTimerTask extends TimerTask
	    {
	        @Override
	        public void run() 
	        {
		         RoomActv.this.runOnUiThread(new Runnable() 
		         {
	    		@Override
	    		public void run()
	    		{
				         RoomActv.datax  = ViewShowCamsU.outByteArrayOutput.toByteArray();				        		    	      
		    	         RoomActv.totalbytesRead = ViewShowCamsU.outByteArrayOutput.size();
					     Bitmap bitmap = BitmapFactory.decodeByteArray(RoomActv.datax, 0,RoomActv.totalbytesRead);
	    				 imgViewWebCamera.setImageBitmap(bitmap);
				        	 ViewShowCamsU.outByteArrayOutput.reset();
				         RoomActv.timercambool = false;
				         RoomActv.totalbytesRead = 0;
				         RoomActv.datax = null;    
				         RoomActv.timerloadPic.cancel();    	          
				         RoomActv.timerloadPic = null;                  
		    		}
	    		});     
	    	    } 
	    }
	  
	    public static void timerloadPics(Context context) 
	    {
	    	new RoomActv().timerloadPicsdo(context);
	    }    
	    public  void timerloadPicsdo(Context context)
	    {
	        if(timerloadPic != null){timerloadPic.cancel();  timerloadPic = null; }
	        timerloadPic       =  new Timer();
	        loadPicTimerTask   =  new loadPictuerTimerTask();
	        timerloadPic.schedule(loadPicTimerTask, 100);	
	    }    
	    
					private boolean safeCameraOpen(int id) 
						    {
								boolean qOpened = false;
								try 
								{
									releaseCamera();
									camera = Camera.open(id);
									// a device takes pictures only while its preview runs
									camera.setPreviewTexture(new SurfaceTexture(0));
									camera.startPreview();
									if(camera != null)
									{qOpened = true;}else{qOpened = false;}
						        } 
						        catch (Exception e)
						        {
						            e.printStackTrace();
						        }
						        return qOpened;
						    }
					    private void releaseCamera()
					    {
					        if (camera != null)
					        {
					            camera.stopPreview();
					            camera.release();
					            camera = null;
					        }
					    }
					    // leaving the room ends its camera, the talk and their timers, and the room itself
					    private void closeRoom()
					    {
					        if(camtimer != null){camtimer.cancel();  camtimer = null; }
					        if(camsndtimer != null){camsndtimer.cancel();  camsndtimer = null; }
					        releaseCamera();
					        visbelCam = false;
					        runmicr = false;
					        if(timer != null){timer.cancel();  timer = null; }
					        if(MicRecorder.statusmic)
					        {
					            MicRecorder.statusmic = false;
					            MicRecorder.recorder.stop();
					            MicRecorder.recorder.release();
					        }
					        finish();
					    }


	    public class DirectoryCleaner {
	    	  private final File mFile;
	    	 
	    	  public DirectoryCleaner(File file) {
	    	    mFile = file;
	    	  }
	    	 
	    	  public void clean() {
	    	    if (mFile == null || !mFile.exists() || !mFile.isDirectory())
	    	      return;
	    	 
	    	    for (File file : mFile.listFiles()) {
	    	      delete(file);
	    	    }
	    	  }
	    	 
	    	  private void delete(File file) {
	    	    if (file.isDirectory())
	    	      for (File child : file.listFiles())
	    	        delete(child);
	    	    file.delete();
	    	  }
	    	}

	    
	    private class LoadImage extends AsyncTask<String, String, Bitmap> 
	    {
	    	@Override
	    	protected void onPreExecute() 
	    	{
	    		super.onPreExecute();
	    		imgprofile.setImageDrawable(null); // the last profile's photo goes
	    	}

	    	protected Bitmap doInBackground(String... args)
	    	{
	    		Bitmap bitmap = null; // this user's photo, or none
	    		try (InputStream photo = (InputStream)new URL(args[0]).getContent())
	    		{
	    			bitmap = BitmapFactory.decodeStream(photo);
	    		} 
	    		catch (Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    		return bitmap;
	    	}

	    	protected void onPostExecute(Bitmap image) 
	    	{
	    		if(image != null)
	    		{
	    			imgprofile.setImageBitmap(image);
	    		}
	    	}
	    }	    
	    
// Counts down the talk time of the mic
class MyTimerTask extends TimerTask
    {
        @Override
        public void run() 
        {
    	         RoomActv.this.runOnUiThread(new Runnable() {
    	            @Override
    	            public void run() 
    	            {
	    	        		TextView mictimes = findViewById(R.id.textViewTimeMic);
	    	        		if("000".equals(mictimes.getText().toString()))
	    	        		{
	    	        			mictimes.setText("300");
	    	        		}
     	        		    int itime = Integer.parseInt(mictimes.getText().toString());
     	        		    if(itime > 1)
     	        		    {
     	        		    	 --itime;
			        		 	 String timemic = "001timudio~"+MainActivity.idroom +"~"+MainActivity.idnames +"~"+  Integer.toString(itime)+"~";   			
			        		 	 MainActivity.sendMessageToServer(timemic);	
     	        		    	 mictimes.setText(Integer.toString(itime));
     	        		    	 if(itime == 1)
     	        		    	 {
     	        		    		if(runmicr == true)
     	        		    		{
     	        		    			runmicr = false;
     	        		    			if(timer != null){timer.cancel();  timer = null; }   
     	        		    			MainActivity.bobawv.start();
     	        		    			String strrunmic = "001micccmm~"+MainActivity.idroom +"~"+MainActivity.idnames +"~";
     	        		    			MainActivity.sendMessageToServer(strrunmic);
     	        		    			try 
     	        		    			{
     	        		    				MicRecorder.statusmic = false;
     	        		    				MicRecorder.recorder.stop(); 
     	        		    				MicRecorder.recorder.release(); 
     	        		    			} 
     	        		    			catch (Exception e)
     	        		    			{
     	        		    				e.printStackTrace();
     	        		    			}	   
     	        		    		}
     	        		    	}
     	        		    }
    	        }
    	    });     
        }	    
}

class ClientThreadsoundp  implements Runnable
{
     	@Override
     	public void run() 
     	{
	     	  try 
	     	  {
				MicRecorder.socketsound = new Socket(MainActivity.hostipsnd,MicRecorder.portsound);
	     	  } 
	     	  catch (UnknownHostException e1)
	     	  {
	     		  e1.printStackTrace();
	     	  }
	     	  	catch (IOException e1)
	     	  {
	     				e1.printStackTrace();
	     	  }
      	}
}	     
class PlaysoundTimerTask extends TimerTask
{
    @Override 
    public void run() 
    {
         RoomActv.this.runOnUiThread(new Runnable() {
        @Override
        public void run()
        {
  		 					wbtextvew.VewMsgWelcom(strwelcommsg);
			        		PlaySond.runplaysound(null);  
      					    timerplaysound.cancel();
      					    timerplaysound = null;
        }	          
        }
    );     
    }
}       

    public void timerplaysounddo(Context context)
    {
        if(timerplaysound != null){timerplaysound.cancel();  }
        timerplaysound       =  new Timer();
        playsoundTimerTask   =  new PlaysoundTimerTask();
        timerplaysound.schedule(playsoundTimerTask, 2000);	
    }     
}
