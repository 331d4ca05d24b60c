/*
 * Looks up a mobile device's capability table through the WURFL API from its User-Agent string and
 * turns the string values into booleans, integers and a filled Aparelho bean. The static helper
 * getPhoneCapabilitiesUA does the lookup. The two static methods run it on every call, while the
 * constructor runs it once and keeps the map in a field that all instance methods read. Flags
 * count as set only when the stored value equals the exact string "true". Numeric capabilities
 * that are missing or empty become 0 before parsing. getAparelho gathers most of the instance
 * getters into one object.
 */
package com.daldetix.devicemanagement.bo;

import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.bean.Grupo;

import java.util.HashMap;

import net.sourceforge.wurfl.wurflapi.ListManager;
import net.sourceforge.wurfl.wurflapi.ObjectsManager;
import net.sourceforge.wurfl.wurflapi.UAManager;

import org.apache.log4j.Logger;

public class WurflBO
{
	/**
	 * Capability name to string value, as returned by the WURFL list manager. It is assigned only
	 * in the constructor and holds null when the lookup threw.
	 */
	private HashMap capabilities;
	/**
	 * Kept only to appear in log lines and to be copied onto the Aparelho. It plays no part in the
	 * capability reads after construction.
	 */
	private String userAgent;
			
	/**
	 * Resolves the User-Agent to a device id, then fetches that device's capabilities. Any
	 * exception thrown inside the try block is swallowed, so a failed lookup returns null rather
	 * than propagating.
	 */
	private static HashMap getPhoneCapabilitiesUA(String userAgent)
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método. Parâmetros: userAgent = "+userAgent);
		
		String idDevice = null;
        UAManager uaManager = null;
        ListManager lista = null;
        HashMap result = null;
		
		try
		{
			uaManager = ObjectsManager.getUAManagerInstance();
	        idDevice = uaManager.getDeviceIDFromUALoose(userAgent);
	        // Without a matched id the lookup falls back to the "generic" device id, so an unknown
	        // handset still gets a capability map instead of failing the next call.
	        if(idDevice  == null || idDevice.equals(""))
	            idDevice = "generic";
	        lista = ObjectsManager.getListManagerInstance();
	        result = lista.getCapabilitiesForDeviceID(idDevice);
	  	
		}catch(Exception e){
			// The message is logged at error level and each stack frame at debug, so the full
			// trace is visible only when debug logging is enabled. The result stays null.
			log.error("Exceção: "+e.getMessage());
    		StackTraceElement ste[] = e.getStackTrace();
    		for(int i = 0; i < ste.length; i++)
    			log.debug("Exceção StackTrace: "+ste[i]);
		}
		
		if (log.isTraceEnabled())
		{
			log.trace("result = "+result);
			log.trace("Saindo do método");
		}
		
        return result;	
	}
	
	/**
	 * Picks one image format in fixed priority order: JPG, then GIF, then WBMP, otherwise
	 * IMAGEM_WAP_NENHUM. For example, a device with gif="true" and wbmp="true" but jpg="false"
	 * returns IMAGEM_WAP_GIF (2). Unlike aceitaGIF, no colour-depth check applies here.
	 */
	public static int getFormatoImagemWap(String userAgent)
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método. Parâmetros: userAgent = "+userAgent);
		
		HashMap capabilities = getPhoneCapabilitiesUA(userAgent);
		
		// Comparing from the literal side means a missing key, where get returns null, counts as
		// unsupported instead of throwing. Any value other than exactly "true", such as "TRUE",
		// also counts as unsupported.
		if("true".equals(capabilities.get("jpg")))
		{
			if (log.isTraceEnabled())
			{
				log.trace("retorno = "+IMAGEM_WAP_JPG);
				log.trace("Saindo do método");
			}
			return IMAGEM_WAP_JPG;	
		}else if(("true".equals(capabilities.get("gif")))){
			if (log.isTraceEnabled())
			{
				log.trace("retorno = "+IMAGEM_WAP_GIF);
				log.trace("Saindo do método");
			}
			return IMAGEM_WAP_GIF;
		}else if(("true".equals(capabilities.get("wbmp")))){
			if (log.isTraceEnabled())
			{
				log.trace("retorno = "+IMAGEM_WAP_WBMP);
				log.trace("Saindo do método");
			}
			return IMAGEM_WAP_WBMP;
		}else{
			if (log.isTraceEnabled())
			{
				log.trace("retorno = "+IMAGEM_WAP_NENHUM);
				log.trace("Saindo do método");
			}
			return IMAGEM_WAP_NENHUM;
		}
			
	}
	
	/**
	 * Maps the maximum image size to one of three width labels, and both dimensions must reach a
	 * bucket. For example, 176x208 gives "160px", 128x100 gives "128px", and 128x64 gives "96px"
	 * because its height is below 65.
	 */
	public static String getTamanhoWmlPower(String userAgent)
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método. Parâmetros: userAgent = "+userAgent);
		
		HashMap capabilities = getPhoneCapabilitiesUA(userAgent);		
		
		String result = null;
		int largura = 0;
		int altura = 0;

		String s = (String) capabilities.get("max_image_width");
        // A missing or empty value becomes "0", which drops the device into the smallest "96px"
        // bucket.
        if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: max_image_width " + " |-| " + "obtido: " + s);
		// A value that is not a decimal integer makes new Integer throw NumberFormatException.
		// This applies to every numeric parse in this class.
		largura = new Integer(s).intValue();
		
		s = (String) capabilities.get("max_image_height");
        if(s == null || "".equals(s)) s = "0";
		log.debug("(userAgent: "+userAgent+") Requisitado: max_image_heigth " + " |-| " + "obtido: " + s);
		altura = new Integer(s).intValue();
		
		
		if(largura >= 160 && altura >= 120)
		{
			result = "160px";
		}else if(largura >= 128 && altura >= 65){	
			result = "128px";
		}else{
			result = "96px";
		}
		
		if (log.isTraceEnabled())
		{
			log.trace("retorno = "+result);
			log.trace("Saindo do método");
		}
		
		return result;		
	}	
	
	public boolean aceitaJPG()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("jpg"));
        log.debug("(userAgent: "+userAgent+") Requisitado: jpg |-| Obtido: " + b);
        
        if (log.isTraceEnabled())
        {
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	public boolean aceitaWBMP()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("wbmp"));
        log.debug("(userAgent: "+userAgent+") Requisitado: wbmp" + " |-| " + "Obtido: " + b);
        
        if (log.isTraceEnabled())
        {
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método.");
        }
        return b;
	}
	
	public boolean aceitaGIF()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("gif"));
        log.debug("(userAgent: "+userAgent+") Requisitado: gif" + " |-| " + "Obtido: " + b);
        
        // GIF support also requires more than 255 colours. For example, colors="256" passes, while
        // "255", or a missing value read as 0, gives false even when gif is "true".
        Integer i = getNumeroCores();
    	b = b && i.intValue() > 255;

        if (log.isTraceEnabled())
        {
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	public boolean aceitaGIFAnimado()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        // This reads the MMS animated-GIF flag, and the same colour threshold of more than 255
        // applies.
        boolean b = "true".equals(capabilities.get("mms_gif_animated"));
        log.debug("(userAgent: "+userAgent+") Requisitado: mms_gif_animated" + " |-| " + "Obtido: " + b);
        
        Integer i = getNumeroCores();
    	b = b && i.intValue() > 255;


        if (log.isTraceEnabled())
        {
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	public boolean aceitaXHTML()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("html_wi_oma_xhtmlmp_1_0"));
        log.debug("(userAgent: "+userAgent+") Requisitado: html_wi_oma_xhtmlmp_1_0" + " |-| " + "Obtido: " + b);

        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}

	public boolean aceitaCSS()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        // Only the table-cell colouring capability is used as the test for CSS support.
        boolean b = "true".equals(capabilities.get("xhtml_supports_css_cell_table_coloring"));
        log.debug("(userAgent: "+userAgent+") Requisitado: xhtml_supports_css_cell_table_coloring" + " |-| " + "Obtido: " + b);
 
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	public boolean aceitaTabelasXHTML()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("xhtml_supports_table_for_layout"));
        log.debug("(userAgent: "+userAgent+") Requisitado: xhtml_supports_table_for_layout" + " |-| " + "Obtido: " + b);
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	} 	

	/**
	 * Images in the layout need both plain GIF support and images usable as links. No colour-depth
	 * threshold applies here, unlike in aceitaGIF.
	 */
	public boolean aceitaImagensNoDesign()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
	    boolean b = "true".equals(capabilities.get("gif"));
	    log.debug("(userAgent: "+userAgent+") Requisitado: gif |-| Obtido: " + b);
	    
	    boolean c = "true".equals(capabilities.get("image_as_link_support"));
        log.debug("(userAgent: "+userAgent+") Requisitado: image_as_link_support |-| Obtido: " + c);

        // Both operands are already computed booleans, so the non-short-circuit & gives the same
        // result as && and only skips nothing.
        b = b & c;
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}

	public boolean aceitaWallpaperGIF()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("wallpaper_gif"));
        log.debug("(userAgent: "+userAgent+") Requisitado: wallpaper_gif" + " |-| " + "Obtido: " + b);
       
        // The wallpaper GIF flag is gated by the same more-than-255-colours rule as the other GIF
        // checks.
        Integer i = getNumeroCores();
    	b = b && i.intValue() > 255;

        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	public boolean aceitaWallpaper()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("wallpaper"));
        log.debug("(userAgent: "+userAgent+") Requisitado: wallpaper" + " |-| " + "Obtido: " + b);
       
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	public boolean aceitaDRMForwardLock()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("oma_v_1_0_forwardlock"));
        log.debug("(userAgent: "+userAgent+") Requisitado: oma_v_1_0_forwardlock" + " |-| " + "Obtido: " + b);
       
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}
	
	/**
	 * Tries the wallpaper_df limit first and falls back to the direct-download limit only when the
	 * first parses to 0. For example, df missing and directdownload "40000" gives 40000, and both
	 * missing gives 0.
	 */
	public Integer getMaxImageSize()
	{
		Integer i = null;
		
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        String s = (String) capabilities.get("wallpaper_df_size_limit");
        if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: wallpaper_df_size_limit" + " |-| " + "Obtido: " + s);
        i = new Integer(s);
        if(i.intValue() == 0) 
        {
        	s = (String) capabilities.get("wallpaper_directdownload_size_limit");
            if(s == null || "".equals(s)) s = "0";
            log.debug("(userAgent: "+userAgent+") Requisitado: wallpaper_directdownload_size_limit" + " |-| " + "Obtido: " + s);
	        i = new Integer(s);
        }
           
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}	

	/**
	 * Returns the browser's maximum image width, with 0 when the capability is missing or empty.
	 */
	public Integer getLargura()
	{			
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("max_image_width");
        if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: max_image_width" + " |-| " + "Obtido: " + s);
        Integer i = new Integer(s);

        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}
	
	/**
	 * Height counterpart of getLargura, with 0 when missing or empty.
	 */
	public Integer getAltura()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("max_image_height");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: max_image_height" + " |-| " + "Obtido: " + s);
        Integer i = new Integer(s);
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}

	/**
	 * Preferred wallpaper dimensions are used by getAparelho as the download size. A missing value
	 * yields 0.
	 */
	public Integer getLarguraWallpaper()
	{	
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("wallpaper_preferred_width");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: wallpaper_preferred_width" + " |-| " + "Obtido: " + s);
        Integer i = new Integer(s);
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}
	
	public Integer getAlturaWallpaper()
	{		
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("wallpaper_preferred_height");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: wallpaper_preferred_height" + " |-| " + "Obtido: " + s);
        Integer i = new Integer(s);
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}
		
	public boolean suportaPost()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("post_method_support"));
        log.debug("(userAgent: "+userAgent+") Requisitado: post_method_support" + " |-| " + "Obtido: " + b);

        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;
	}	

	/**
	 * Builds an Aparelho from this instance's capability map. Every getter and flag below reads
	 * the same map filled at construction. Null when the lookup failed and left no map.
	 */
	public Aparelho getAparelho()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		if (capabilities == null)
			return null;
				
 		// The user agent stored is the one passed to the constructor, not anything resolved by the
 		// lookup.
 		Aparelho aparelho = new Aparelho();
 		aparelho.setUserAgent(userAgent);
		aparelho.setFabricante(getFabricante());
		aparelho.setModelo(getModelo());
		aparelho.setAlturaBrowser(getAltura());
		aparelho.setLarguraBrowser(getLargura());
		aparelho.setAlturaDownload(getAlturaWallpaper());
		aparelho.setLarguraDownload(getLarguraWallpaper());
		// WAP support is set to true unconditionally, and the group and attribute maps start empty
		// for later filling.
		aparelho.setSuportaWAP(true);
		aparelho.setGrupos(new HashMap<Integer, Grupo>());
		aparelho.setAtributos(new HashMap<Atributo, String>());
		
        // The "receiver" capability is what sets the MMS support flag.
        boolean b = "true".equals(capabilities.get("receiver"));
 		aparelho.setSuportaMMS(b);
        log.debug("(userAgent: "+userAgent+") Requisitado: receiver" + " |-| " + "Obtido: " + b);
 		
		aparelho.setSuportaImagemAnimada(aceitaGIFAnimado());
		aparelho.setNumeroCores(getNumeroCores());
		aparelho.setSuportaWallpaper(aceitaWallpaper());
		aparelho.setSuportaImagemAnimada(aceitaGIFAnimado());
		aparelho.setTamanhoMaximoDownloadSom(getMaxRingtoneSize());
		aparelho.setTamanhoMaximoDownloadImagem(getMaxImageSize());
		aparelho.setSuportaSomMP3(aceitaToqueMP3());		
		aparelho.setSuportaSomPolifonico(aceitaToquePolifonico());
		aparelho.setSuportaSomPolifonicoSPMIDI(aceitaToquePolifonicoSPMIDI());
		
		// The MIDI voice count from ringtone_voices becomes the sound channel count.
		aparelho.setNumeroCanaisSom(getCanaisMIDI());
		b = "true".equals(capabilities.get("ringtone_amr"));
		aparelho.setSuportaSomAMR(b);
		log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_amr" + " |-| " + "Obtido: " + b);
		b = "true".equals(capabilities.get("video_play_back"));
		aparelho.setSuportaVideo(b);
		log.debug("(userAgent: "+userAgent+") Requisitado: video_play_back" + " |-| " + "Obtido: " + b);		
		b = "true".equals(capabilities.get("media_auto_play"));
		aparelho.setMediaAutoPlay(b);
		log.debug("(userAgent: "+userAgent+") Requisitado: media_auto_play" + " |-| " + "Obtido: " + b);		
		b = "true".equals(capabilities.get("video_3gpp"));
		aparelho.setSuportaVideo3GPP(b);
		log.debug("(userAgent: "+userAgent+") Requisitado: video_3gpp" + " |-| " + "Obtido: " + b);		
		b = "true".equals(capabilities.get("video_qcif"));
		aparelho.setSuportaVideoQCIF(b);
		log.debug("(userAgent: "+userAgent+") Requisitado: video_qcif" + " |-| " + "Obtido: " + b);		
		b = "true".equals(capabilities.get("video_sqcif"));
		aparelho.setSuportaVideoSQCIF(b);
		log.debug("(userAgent: "+userAgent+") Requisitado: video_sqcif" + " |-| " + "Obtido: " + b);		
		// Bit rates, speaker quality, frame rate and video size limit all follow the same rule:
		// missing or empty means 0, otherwise the value is parsed as an integer.
		String s = (String) capabilities.get("video_3gpp_bit_rate");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: video_3gpp_bit_rate" + " |-| " + "Obtido: " + s);
        aparelho.setBitRateVideo3GPP(new Integer(s));

		s = (String) capabilities.get("audio_amr_bit_rate");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: audio_amr_bit_rate" + " |-| " + "Obtido: " + s);
        aparelho.setBitRateSomAMR(new Integer(s));

		s = (String) capabilities.get("audio_mp3_bit_rate");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: audio_mp3_bit_rate" + " |-| " + "Obtido: " + s);
        aparelho.setBitRateSomMP3(new Integer(s));

		s = (String) capabilities.get("audio_speaker_quality");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: audio_speaker_quality" + " |-| " + "Obtido: " + s);
        aparelho.setQualidadeAudioSpeaker(new Integer(s));
		
		s = (String) capabilities.get("video_max_frame_rate");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: video_max_frame_rate" + " |-| " + "Obtido: " + s);
        aparelho.setVideoMaxFrameRate(new Integer(s));

		s = (String) capabilities.get("video_df_size_limit");
		if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: video_df_size_limit" + " |-| " + "Obtido: " + s);
        aparelho.setTamanhoMaxDownloadVideo(new Integer(s));
		
        // The interface type is chosen by TipoInterfaceBO from three values derived here: XHTML
        // support, images-in-design support, and browser width.
        aparelho.setTipoInterface(TipoInterfaceBO.getProperTipoInterface(aceitaXHTML(), aceitaImagensNoDesign(), getLargura()));
 		
        // A Nokia ringtone flag takes precedence over iMelody. When neither is "true", the
        // monophonic fields are not set at all.
        b = "true".equals(capabilities.get("nokia_ringtone"));        
        log.debug("(userAgent: "+userAgent+") Requisitado: nokia_ringtone" + " |-| " + "Obtido: " + b);
        if(b)
        {
        	aparelho.setSuportaSomMonofonico(true);
        	aparelho.setTipoSomMonofonico(TipoMonofonicoBO.SCKL);
        }else{
            b = "true".equals(capabilities.get("imelody"));
            log.debug("(userAgent: "+userAgent+") Requisitado: imelody" + " |-| " + "Obtido: " + b);
            if(b)
            {
            	aparelho.setSuportaSomMonofonico(true);	
            	aparelho.setTipoSomMonofonico(TipoMonofonicoBO.iMelody);
            }
        }
        	        
        if (log.isTraceEnabled())
        {		
        	log.trace("aparelho = "+aparelho);
        	log.trace("Saindo do método");
        }
        return aparelho;	
	}
	
	/**
	 * Returns the raw model name, which is null when the key is absent, because no default is
	 * applied here as it is for the numeric fields.
	 */
	public String getModelo()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("model_name");
        log.debug("(userAgent: "+userAgent+") Requisitado: model_name" + " |-| " + "Obtido: " + s);          
        
		if (log.isTraceEnabled())
		{		
			log.trace("retorno = "+s);
			log.trace("Saindo do método");
		}
		return s;	
	}

	/**
	 * Returns the raw brand name, with the same null-when-absent rule as getModelo.
	 */
	public String getFabricante()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("brand_name");
        log.debug("(userAgent: "+userAgent+") Requisitado: brand_name" + " |-| " + "Obtido: " + s);          
        
		if (log.isTraceEnabled())
		{		        
			log.trace("retorno = "+s);
			log.trace("Saindo do método");
		}
		return s;	
	}
	
	public boolean aceitaWAPPush()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("wap_push_support"));
        log.debug("(userAgent: "+userAgent+") Requisitado: wap_push_support" + " |-| " + "Obtido: " + b);
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;	
	}

	/**
	 * Reports polyphonic MIDI ringtone support; note that its entry message is written at debug
	 * level even though it is guarded by the trace check.
	 */
	public boolean aceitaToquePolifonico()
	{
		if (log.isTraceEnabled())
			log.debug("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("ringtone_midi_polyphonic"));
        log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_midi_polyphonic" + " |-| " + "Obtido: " + b);          
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;	
	}

	public boolean aceitaToquePolifonicoSPMIDI()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("ringtone_spmidi"));
        log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_spmidi" + " |-| " + "Obtido: " + b);          
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;	
	}

	public boolean aceitaToqueMP3()
	{
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
        boolean b = "true".equals(capabilities.get("ringtone_mp3"));
        log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_mp3" + " |-| " + "Obtido: " + b);          
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+b);
        	log.trace("Saindo do método");
        }
        return b;	
	}
	
	/**
	 * Colour depth is shared by the three GIF checks, which compare it against 255. The initial 0
	 * is always overwritten by the parsed value.
	 */
	public Integer getNumeroCores()
	{
		Integer i = new Integer(0);
		
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("colors");
        if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: colors" + " |-| " + "Obtido: " + s);
        i = new Integer(s);
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}	

	/**
	 * Parses the ringtone voice count, with missing or empty giving 0.
	 */
	public Integer getCanaisMIDI()
	{
		Integer i = new Integer(0);
		
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
		
		String s = (String) capabilities.get("ringtone_voices");
        if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_voices" + " |-| " + "Obtido: " + s);
        i = new Integer(s);

        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}		

	/**
	 * Tries the direct-download limit first and falls back to ringtone_df only when it parses to
	 * 0, which is the opposite order from getMaxImageSize. For example, directdownload "0" and df
	 * "30000" gives 30000.
	 */
	public Integer getMaxRingtoneSize()
	{
		Integer i = null;
		
		if (log.isTraceEnabled())
			log.trace("Entrando no método.");
    
		String s = (String) capabilities.get("ringtone_directdownload_size_limit");
        if(s == null || "".equals(s)) s = "0";
        log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_directdownload_size_limit" + " |-| " + "Obtido: " + s);
        i = new Integer(s);
        if(i.intValue() == 0) 
        {
        	s = (String) capabilities.get("ringtone_df_size_limit");
            if(s == null || "".equals(s)) s = "0";
            log.debug("(userAgent: "+userAgent+") Requisitado: ringtone_df_size_limit" + " |-| " + "Obtido: " + s);
	        i = new Integer(s);
        }
        
        if (log.isTraceEnabled())
        {		
        	log.trace("retorno = "+i);
        	log.trace("Saindo do método");
        }
        return i;
	}
	
	public String getUserAgent() 
	{
		return userAgent;
	}
	
	/**
	 * Performs the lookup once per instance, so repeated capability queries reuse one map. A
	 * failed lookup leaves capabilities null, which getAparelho checks before building.
	 */
	public WurflBO(String userAgent)
	{
		this.userAgent = userAgent;
		capabilities = getPhoneCapabilitiesUA(userAgent);
	}

	/**
	 * Return codes of getFormatoImagemWap, numbered in the same priority order the method tests
	 * them.
	 */
	public static final int IMAGEM_WAP_JPG = 1;
	public static final int IMAGEM_WAP_GIF = 2;
	public static final int IMAGEM_WAP_WBMP = 3;
	public static final int IMAGEM_WAP_NENHUM = 4;	
	
    /**
     * Static fields are initialised when the class loads, so this logger is ready before any
     * static or instance method runs even though it is declared last.
     */
    static Logger log = Logger.getLogger("deviceManagement");

}
