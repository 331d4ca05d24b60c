/*
 * Describes the capabilities of one mobile handset as a serializable, cloneable value. It holds
 * plain fields for browser and download screen sizes, colour count, download size limits, audio,
 * video, WAP, MMS and DRM support, plus a map of groups keyed by an integer id and a map from
 * attributes to string values. Either all-argument constructor fills every field: the
 * collection-based one builds the two maps itself, while the map-based one delegates to it with
 * null collections and then stores the given maps as they are. equals and hashCode both read the
 * same 42 instance fields, maps included, so the two stay consistent. clone separates the dates,
 * the four typed members and both map containers from the original, while sharing the map entries.
 */
package com.daldetix.devicemanagement.bean;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Informações gerais sobre a capacidade dos aparelhos. 
 */
public class Aparelho implements Serializable, Cloneable
{
	/** Versão. */
    private static final long serialVersionUID = -959101950924071696L;
    
    /** Identificação. */
    private String userAgent;
    
    /** Referência para o arquivo de UAPROF. */
    private String uaProf;
    
    /** Tipo de Interface do Aparelho. */
    private TipoInterface tipoInterface;       
    
    /** Fabricante do celular. */
    private String fabricante;
    
    /** Modelo do celular. */
    private String modelo;
    
    /** Tamanho da tela do browser: altura. */
    private Integer alturaBrowser;
    
    /** Tamanho da tela do browser: largura. */
    private Integer larguraBrowser;
    
    /** Tamanho máximo da página: altura. */
    private Integer alturaDownload;
    
    /** Tamanho máximo da página: largura. */
    private Integer larguraDownload;
    
    /** Quantidade de cores do aparelho. */
    private Integer numeroCores;
    
    /** Caso o aparelho possua suporte a uma imagem de fundo para a área da interface do usuário. */
    private boolean suportaWallpaper;
    
    /** Se o aparelho possui suporte a imagens animadas. */
    private boolean suportaImagemAnimada;
    
    /** Tamanho máximo para downloads: imagens. */
    private Integer tamanhoMaximoDownloadImagem;
    
    /** Se o aparelho possui suporte a sons no formado MP3. */
    private boolean suportaSomMP3;
    
    /** Se suportar som, informar a qualidade (bitrate) do som. */
    private Integer bitRateSomMP3;
    
    /** Se o aparelho possui suporte a sons no formato AMR. */
    private boolean suportaSomAMR;
    
    /** Se suportar som, informar a qualidade (bitrate) do som. */
    private Integer bitRateSomAMR;
    
    /** Se o aparelho possui suporte a sons polifônicos. */
    private boolean suportaSomPolifonico;
    
    /** Se o aparelho possui suporte a sons polifônicos no formato SP-MIDI. */
    private boolean suportaSomPolifonicoSPMIDI;
    
    /** Se suportar som polifônico, informar o número de canais. */
    private Integer numeroCanaisSom;
    
    /** Se o aparelho possui suporte a sons monofônicos. */
    private boolean suportaSomMonofonico;
    
    /** Tipo de som monofônico suportado pelo aparelho. */
    private TipoMonofonico tipoSomMonofonico;
    
    /** Tamanho máximo para downloads: sons. */
    private Integer tamanhoMaximoDownloadSom;
    
    /** Avaliação da qualidade de rendição do alto-falante. */
    private Integer qualidadeAudioSpeaker;
    
    /** Se o aparelho possui suporte ao protocolo WAP. */
    private boolean suportaWAP;
    
    /** Se o aparelho possui suporte ao serviço de mensagens multimídia (MMS). */
    private boolean suportaMMS;
    
    /** Caso positivo, o tipo de MMS suportado. */
    private TipoMMS tipoMMS;
    
    /** Se aparelho possui suporte para auto-execução de objetos multimídia em MMS. */
    private boolean mediaAutoPlay;
    
    /** Se o aparelho possui o display/player de videos. */
    private boolean suportaVideo;
    
    /** Se o aparelho suporta video com este protocolo/container em 3GPP. */
    private boolean suportaVideo3GPP;
    
    /** Se o aparelho suporta video com este protocolo/container em MPEG4. */
    private boolean suportaVideoMPEG4;    
    
    /** Se aparelho suporta video com este protocolo/container em 3GPP, informar 
        a qualidade (bitrate). */
    private Integer bitRateVideo3GPP;
    
    /** Se aparelho suporta video em QVGA (320x240). */
    private boolean suportaVideoQVGA;
    
    /** Se aparelho suporta video em QCIF (176x144). */
    private boolean suportaVideoQCIF;
    
    /** Se aparelho suporta video em SQCIF (128x96). */
    private boolean suportaVideoSQCIF;
        
    /** Maior taxa de frames por segundo de video suportada pelo aparelho. */
    private Integer videoMaxFrameRate;
    
    /** Tamanho máximo para downloads: videos. */
    private Integer tamanhoMaxDownloadVideo;
    
    /** Se aparelho suporta Digital Rights Management (DRM). */
    private MultiEstado suportaDRM;
    
    /** Data da inserção do registro do aparelho. */
    private Date dataInsercao;
    
    /** Data da aprovação do registro do aparelho. */
    private Date dataAprovacao;        
    
    /** Mapa de Grupos relacionados a este Aparelho. */
    private Map<Integer, Grupo> grupos;
    
    /** Mapa de Atributos relacionados com seus valores para este Aparelho. */
    private Map<Atributo, String> atributos;

    /**
     * Construtor padrão.
     */
    public Aparelho()
    {
        // Leaves every field at its Java default: the Integer, String, Date, typed and map fields
        // are null and the boolean flags are false, until the setters fill them.
        super();
    }
    
    /**
     * Builds a device from every scalar value plus raw collections of groups and attributes.
     * Groups are indexed by their getIdGrupo() value, and each attribute is entered with an empty
     * string as its value, so any real value has to be put into the map afterwards. A null
     * collection leaves the matching map null rather than empty.
     */
    public Aparelho(String userAgent
                    , TipoInterface tipoInterface
                    , String fabricante
                    , String modelo
                    , String uaProf
                    , Integer alturaBrowser
                    , Integer larguraBrowser
                    , Integer alturaDownload
                    , Integer larguraDownload
                    , Integer numeroCores
                    , boolean suportaWallpaper
                    , boolean suportaImagemAnimada
                    , Integer tamanhoMaximoDownloadImagem
                    , boolean suportaSomMP3
                    , Integer bitRateSomMP3
                    , boolean suportaSomAMR
                    , Integer bitRateSomAMR
                    , boolean suportaSomPolifonico
                    , boolean suportaSomPolifonicoSPMIDI
                    , Integer numeroCanaisSom
                    , boolean suportaSomMonofonico
                    , TipoMonofonico tipoSomMonofonico
                    , Integer tamanhoMaximoDownloadSom
                    , Integer qualidadeAudioSpeaker
                    , boolean suportaWAP
                    , boolean suportaMMS
                    , TipoMMS tipoMMS
                    , boolean mediaAutoPlay
                    , boolean suportaVideo
                    , boolean suportaVideo3GPP
                    , boolean suportaVideoMPEG4
                    , Integer bitRateVideo3GPP
                    , boolean suportaVideoQVGA
                    , boolean suportaVideoQCIF
                    , boolean suportaVideoSQCIF
                    , Integer videoMaxFrameRate
                    , Integer tamanhoMaxDownloadVideo
                    , MultiEstado suportaDRM
                    , Date dataInsercao
                    , Date dataAprovacao
                    , Collection<Grupo> grupos
                    , Collection<Atributo> atributos)
    {
         // Scalar arguments are stored exactly as given, with no range or null checks; a null
         // Integer stays null and is handled as its own distinct value by equals and hashCode.
         this.userAgent = userAgent;
         this.tipoInterface = tipoInterface;
         this.fabricante = fabricante;
         this.modelo = modelo;
         this.uaProf = uaProf;
         this.alturaBrowser = alturaBrowser;
         this.larguraBrowser = larguraBrowser;
         this.alturaDownload = alturaDownload;
         this.larguraDownload = larguraDownload;
         this.numeroCores = numeroCores;
         this.suportaWallpaper = suportaWallpaper;
         this.suportaImagemAnimada = suportaImagemAnimada;
         this.tamanhoMaximoDownloadImagem = tamanhoMaximoDownloadImagem;
         this.suportaSomMP3 = suportaSomMP3;
         this.bitRateSomMP3 = bitRateSomMP3;
         this.suportaSomAMR = suportaSomAMR;
         this.bitRateSomAMR = bitRateSomAMR;
         this.suportaSomPolifonico = suportaSomPolifonico;
         this.suportaSomPolifonicoSPMIDI = suportaSomPolifonicoSPMIDI;
         this.numeroCanaisSom = numeroCanaisSom;
         this.suportaSomMonofonico = suportaSomMonofonico;
         this.tipoSomMonofonico = tipoSomMonofonico;
         this.tamanhoMaximoDownloadSom = tamanhoMaximoDownloadSom;
         this.qualidadeAudioSpeaker = qualidadeAudioSpeaker;
         this.suportaWAP = suportaWAP;
         this.suportaMMS = suportaMMS;
         this.tipoMMS = tipoMMS;
         this.mediaAutoPlay = mediaAutoPlay;
         this.suportaVideo = suportaVideo;
         this.suportaVideo3GPP = suportaVideo3GPP;
         this.suportaVideoMPEG4 = suportaVideoMPEG4;
         this.bitRateVideo3GPP = bitRateVideo3GPP;
         this.suportaVideoQVGA = suportaVideoQVGA;
         this.suportaVideoQCIF = suportaVideoQCIF;
         this.suportaVideoSQCIF = suportaVideoSQCIF;
         this.videoMaxFrameRate = videoMaxFrameRate;
         this.tamanhoMaxDownloadVideo = tamanhoMaxDownloadVideo;
         this.suportaDRM = suportaDRM;
         // The Date arguments are kept by reference, so later changes the caller makes to those
         // Date objects show up in this device and change its hashCode.
         this.dataInsercao = dataInsercao;
         this.dataAprovacao = dataAprovacao;
         // A null collection gives no map at all, while an empty collection gives an empty
         // HashMap; equals treats those two devices as different.
         if (grupos != null) {
            this.grupos = new HashMap<Integer, Grupo>();
            for (Grupo g : grupos) {
                // Keyed by the group's own id, so groups sharing an id collapse to one entry and
                // the later one in iteration order wins: ids 3, 5, 3 give a map of size 2 holding
                // the last group with id 3. A null element throws NullPointerException at this
                // call.
                this.grupos.put(g.getIdGrupo(), g);
            }
         }
         // Same null-versus-empty rule as for the groups map.
         if (atributos != null) {
            this.atributos = new HashMap<Atributo, String>();
            for (Atributo a : atributos) {
                // Every attribute starts with the empty string as its value; attributes equal
                // under Atributo.equals share one key, so a collection with duplicates yields
                // fewer entries than it has elements.
                this.atributos.put(a, "");
            }
         }
    }
    
    /**
     * Construtor que inicializa todos os atributos deste Aparelho.
     * 
     * @param userAgent
     * @param tipoInterface
     * @param fabricante
     * @param modelo
     * @param uaProf
     * @param alturaBrowser
     * @param larguraBrowser
     * @param alturaDownload
     * @param larguraDownload
     * @param numeroCores
     * @param suportaWallpaper
     * @param suportaImagemAnimada
     * @param tamanhoMaximoDownloadImagem
     * @param suportaSomMP3
     * @param bitRateSomMP3
     * @param suportaSomAMR
     * @param bitRateSomAMR
     * @param suportaSomPolifonico
     * @param suportaSomPolifonicoSPMIDI
     * @param numeroCanaisSom
     * @param suportaSomMonofonico
     * @param tipoSomMonofonico
     * @param tamanhoMaximoDownloadSom
     * @param qualidadeAudioSpeaker
     * @param suportaWAP
     * @param suportaMMS
     * @param tipoMMS
     * @param mediaAutoPlay
     * @param suportaVideo
     * @param suportaVideo3GPP
     * @param suportaVideoMPEG4
     * @param bitRateVideo3GPP
     * @param suportaVideoQVGA
     * @param suportaVideoQCIF
     * @param suportaVideoSQCIF
     * @param videoMaxFrameRate
     * @param tamanhoMaxDownloadVideo
     * @param suportaDRM
     * @param dataInsercao
     * @param dataAprovacao
     * @param grupos
     * @param atributos
     */
    public Aparelho(String userAgent
                    , TipoInterface tipoInterface
                    , String fabricante
                    , String modelo
                    , String uaProf
                    , Integer alturaBrowser
                    , Integer larguraBrowser
                    , Integer alturaDownload
                    , Integer larguraDownload
                    , Integer numeroCores
                    , boolean suportaWallpaper
                    , boolean suportaImagemAnimada
                    , Integer tamanhoMaximoDownloadImagem
                    , boolean suportaSomMP3
                    , Integer bitRateSomMP3
                    , boolean suportaSomAMR
                    , Integer bitRateSomAMR
                    , boolean suportaSomPolifonico
                    , boolean suportaSomPolifonicoSPMIDI
                    , Integer numeroCanaisSom
                    , boolean suportaSomMonofonico
                    , TipoMonofonico tipoSomMonofonico
                    , Integer tamanhoMaximoDownloadSom
                    , Integer qualidadeAudioSpeaker
                    , boolean suportaWAP
                    , boolean suportaMMS
                    , TipoMMS tipoMMS
                    , boolean mediaAutoPlay
                    , boolean suportaVideo
                    , boolean suportaVideo3GPP
                    , boolean suportaVideoMPEG4
                    , Integer bitRateVideo3GPP
                    , boolean suportaVideoQVGA
                    , boolean suportaVideoQCIF
                    , boolean suportaVideoSQCIF
                    , Integer videoMaxFrameRate
                    , Integer tamanhoMaxDownloadVideo
                    , MultiEstado suportaDRM
                    , Date dataInsercao
                    , Date dataAprovacao
                    , Map<Integer, Grupo> grupos
                    , Map<Atributo, String> atributos)
    {
         // The explicit casts on the two nulls select the collection-based overload; a bare null
         // would match both the Collection and the Map signatures and fail to compile as
         // ambiguous. Passing null also stops that constructor from building maps that the next
         // two lines would overwrite.
         this(userAgent, tipoInterface, fabricante, modelo, uaProf
              , alturaBrowser, larguraBrowser, alturaDownload, larguraDownload
              , numeroCores, suportaWallpaper, suportaImagemAnimada, tamanhoMaximoDownloadImagem
              , suportaSomMP3, bitRateSomMP3, suportaSomAMR, bitRateSomAMR, suportaSomPolifonico
              , suportaSomPolifonicoSPMIDI, numeroCanaisSom
              , suportaSomMonofonico, tipoSomMonofonico, tamanhoMaximoDownloadSom, qualidadeAudioSpeaker
              , suportaWAP, suportaMMS, tipoMMS
              , mediaAutoPlay, suportaVideo, suportaVideo3GPP
              , suportaVideoMPEG4, bitRateVideo3GPP, suportaVideoQVGA, suportaVideoQCIF, suportaVideoSQCIF
              , videoMaxFrameRate, tamanhoMaxDownloadVideo, suportaDRM
              , dataInsercao, dataAprovacao, (Collection<Grupo>)null, (Collection<Atributo>)null);
         // The maps are kept by reference, not copied, so the caller and this device share them:
         // entries the caller adds later appear here, and a null argument leaves the field null.
         this.grupos = grupos;
         this.atributos = atributos;
    }

	/**
	 * The accessors below read and write fields directly with no validation; object-typed values,
	 * including the Date and map fields, are returned and stored by reference.
	 */
	public Integer getAlturaBrowser() {
		return alturaBrowser;
	}

	public void setAlturaBrowser(Integer alturaBrowser) {
		this.alturaBrowser = alturaBrowser;
	}

	public Integer getAlturaDownload() {
		return alturaDownload;
	}

	public void setAlturaDownload(Integer alturaDownload) {
		this.alturaDownload = alturaDownload;
	}

	/**
	 * Returns the stored Date itself; calling setTime on it changes this device's state and
	 * hashCode without going through a setter.
	 */
	public Date getDataAprovacao() {
		return dataAprovacao;
	}

	public void setDataAprovacao(Date dataAprovacao) {
		this.dataAprovacao = dataAprovacao;
	}

	public Date getDataInsercao() {
		return dataInsercao;
	}

	public void setDataInsercao(Date dataInsercao) {
		this.dataInsercao = dataInsercao;
	}

	public String getFabricante() {
		return fabricante;
	}

	public void setFabricante(String fabricante) {
		this.fabricante = fabricante;
	}

	public Integer getLarguraBrowser() {
		return larguraBrowser;
	}

	public void setLarguraBrowser(Integer larguraBrowser) {
		this.larguraBrowser = larguraBrowser;
	}

	public Integer getLarguraDownload() {
		return larguraDownload;
	}

	public void setLarguraDownload(Integer larguraDownload) {
		this.larguraDownload = larguraDownload;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public Integer getNumeroCanaisSom() {
		return numeroCanaisSom;
	}

	public void setNumeroCanaisSom(Integer numeroCanaisSom) {
		this.numeroCanaisSom = numeroCanaisSom;
	}

	public Integer getNumeroCores() {
		return numeroCores;
	}

	public void setNumeroCores(Integer numeroCores) {
		this.numeroCores = numeroCores;
	}

	public boolean isSuportaImagemAnimada() {
		return suportaImagemAnimada;
	}

	public void setSuportaImagemAnimada(boolean suportaImagemAnimada) {
		this.suportaImagemAnimada = suportaImagemAnimada;
	}

	public boolean isSuportaMMS() {
		return suportaMMS;
	}

	public void setSuportaMMS(boolean suportaMMS) {
		this.suportaMMS = suportaMMS;
	}

	public boolean isSuportaSomAMR() {
		return suportaSomAMR;
	}

	public void setSuportaSomAMR(boolean suportaSomAMR) {
		this.suportaSomAMR = suportaSomAMR;
	}

	public boolean isSuportaSomMonofonico() {
		return suportaSomMonofonico;
	}

	public void setSuportaSomMonofonico(boolean suportaSomMonofonico) {
		this.suportaSomMonofonico = suportaSomMonofonico;
	}

	public boolean isSuportaSomMP3() {
		return suportaSomMP3;
	}

	public void setSuportaSomMP3(boolean suportaSomMP3) {
		this.suportaSomMP3 = suportaSomMP3;
	}

	public boolean isSuportaSomPolifonico() {
		return suportaSomPolifonico;
	}

	public void setSuportaSomPolifonico(boolean suportaSomPolifonico) {
		this.suportaSomPolifonico = suportaSomPolifonico;
	}

	public boolean isSuportaSomPolifonicoSPMIDI() {
		return suportaSomPolifonicoSPMIDI;
	}

	public void setSuportaSomPolifonicoSPMIDI(boolean suportaSomPolifonicoSPMIDI) {
		this.suportaSomPolifonicoSPMIDI = suportaSomPolifonicoSPMIDI;
	}

	public boolean isSuportaWallpaper() {
		return suportaWallpaper;
	}

	public void setSuportaWallpaper(boolean suportaWallpaper) {
		this.suportaWallpaper = suportaWallpaper;
	}

	public boolean isSuportaWAP() {
		return suportaWAP;
	}

	public void setSuportaWAP(boolean suportaWAP) {
		this.suportaWAP = suportaWAP;
	}

	public Integer getTamanhoMaximoDownloadImagem() {
		return tamanhoMaximoDownloadImagem;
	}

	public void setTamanhoMaximoDownloadImagem(Integer tamanhoMaximoDownloadImagem) {
		this.tamanhoMaximoDownloadImagem = tamanhoMaximoDownloadImagem;
	}

	public Integer getTamanhoMaximoDownloadSom() {
		return tamanhoMaximoDownloadSom;
	}

	public void setTamanhoMaximoDownloadSom(Integer tamanhoMaximoDownloadSom) {
		this.tamanhoMaximoDownloadSom = tamanhoMaximoDownloadSom;
	}

	/**
	 * Returns the shared TipoInterface object; only clone() produces a device holding its own copy
	 * of it.
	 */
	public TipoInterface getTipoInterface() {
		return tipoInterface;
	}

	public void setTipoInterface(TipoInterface tipoInterface) {
		this.tipoInterface = tipoInterface;
	}

	public TipoMMS getTipoMMS() {
		return tipoMMS;
	}

	public void setTipoMMS(TipoMMS tipoMMS) {
		this.tipoMMS = tipoMMS;
	}

	public TipoMonofonico getTipoSomMonofonico() {
		return tipoSomMonofonico;
	}

	public void setTipoSomMonofonico(TipoMonofonico tipoSomMonofonico) {
		this.tipoSomMonofonico = tipoSomMonofonico;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public Integer getBitRateSomAMR() {
		return bitRateSomAMR;
	}

	public void setBitRateSomAMR(Integer bitRateSomAMR) {
		this.bitRateSomAMR = bitRateSomAMR;
	}

	public Integer getBitRateSomMP3() {
		return bitRateSomMP3;
	}

	public void setBitRateSomMP3(Integer bitRateSomMP3) {
		this.bitRateSomMP3 = bitRateSomMP3;
	}

	public Integer getBitRateVideo3GPP() {
		return bitRateVideo3GPP;
	}

	public void setBitRateVideo3GPP(Integer bitRateVideo3GPP) {
		this.bitRateVideo3GPP = bitRateVideo3GPP;
	}

	public boolean isMediaAutoPlay() {
		return mediaAutoPlay;
	}

	public void setMediaAutoPlay(boolean mediaAutoPlay) {
		this.mediaAutoPlay = mediaAutoPlay;
	}

	public Integer getQualidadeAudioSpeaker() {
		return qualidadeAudioSpeaker;
	}

	public void setQualidadeAudioSpeaker(Integer qualidadeAudioSpeaker) {
		this.qualidadeAudioSpeaker = qualidadeAudioSpeaker;
	}

	public boolean isSuportaVideo() {
		return suportaVideo;
	}

	public void setSuportaVideo(boolean suportaVideo) {
		this.suportaVideo = suportaVideo;
	}

	public boolean isSuportaVideo3GPP() {
		return suportaVideo3GPP;
	}

	public void setSuportaVideo3GPP(boolean suportaVideo3GPP) {
		this.suportaVideo3GPP = suportaVideo3GPP;
	}

	public boolean isSuportaVideoMPEG4() {
		return suportaVideoMPEG4;
	}

	public void setSuportaVideoMPEG4(boolean suportaVideoMPEG4) {
		this.suportaVideoMPEG4 = suportaVideoMPEG4;
	}

	public boolean isSuportaVideoQCIF() {
		return suportaVideoQCIF;
	}

	public void setSuportaVideoQCIF(boolean suportaVideoQCIF) {
		this.suportaVideoQCIF = suportaVideoQCIF;
	}

	public boolean isSuportaVideoQVGA() {
		return suportaVideoQVGA;
	}

	public void setSuportaVideoQVGA(boolean suportaVideoQVGA) {
		this.suportaVideoQVGA = suportaVideoQVGA;
	}

	public boolean isSuportaVideoSQCIF() {
		return suportaVideoSQCIF;
	}

	public void setSuportaVideoSQCIF(boolean suportaVideoSQCIF) {
		this.suportaVideoSQCIF = suportaVideoSQCIF;
	}

	public Integer getTamanhoMaxDownloadVideo() {
		return tamanhoMaxDownloadVideo;
	}

	public void setTamanhoMaxDownloadVideo(Integer tamanhoMaxDownloadVideo) {
		this.tamanhoMaxDownloadVideo = tamanhoMaxDownloadVideo;
	}

	public Integer getVideoMaxFrameRate() {
		return videoMaxFrameRate;
	}

	public void setVideoMaxFrameRate(Integer videoMaxFrameRate) {
		this.videoMaxFrameRate = videoMaxFrameRate;
	}

	public MultiEstado getSuportaDRM() {
		return suportaDRM;
	}

	public void setSuportaDRM(MultiEstado suportaDRM) {
		this.suportaDRM = suportaDRM;
	}

	/**
	 * Returns the live map keyed by group id. Because hashCode reads this map, changing its
	 * entries while the device sits in a hash-based collection moves the device to a different
	 * hash.
	 */
	public Map<Integer,Grupo> getGrupos() {
		return grupos;
	}

	/**
	 * Replaces the map by reference; nothing checks that the keys match each group's getIdGrupo(),
	 * which the collection constructor does guarantee.
	 */
	public void setGrupos(Map<Integer,Grupo> grupos) {
		this.grupos = grupos;
	}

	public String getUaProf() {
		return uaProf;
	}

	public void setUaProf(String uaProf) {
		this.uaProf = uaProf;
	}

	/**
	 * Returns the live attribute-to-value map; after the collection constructor every value in it
	 * is the empty string until callers put real values.
	 */
	public Map<Atributo,String> getAtributos() {
		return atributos;
	}

	/**
	 * Stores the given map itself; passing null makes equals treat this device as different from
	 * one holding an empty map.
	 */
	public void setAtributos(Map<Atributo,String> atributos) {
		this.atributos = atributos;
	}

	/**
	 * Folds all 42 fields in a fixed order with the usual multiply-by-31 scheme in int arithmetic,
	 * which wraps silently on overflow. Null fields add 0 and booleans add 1231 or 1237, the same
	 * values Boolean.hashCode uses.
	 */
	public int hashCode() 
	{
		final int PRIME = 31;
		// Example for the first two steps: with alturaBrowser null and alturaDownload 10, result
		// goes from 1 to 31*1+0 = 31, then to 31*31+10 = 971, since an Integer hashes to its own
		// value.
		int result = 1;
		result = PRIME * result
				+ ((alturaBrowser == null) ? 0 : alturaBrowser.hashCode());
		result = PRIME * result
				+ ((alturaDownload == null) ? 0 : alturaDownload.hashCode());
		result = PRIME * result
				+ ((bitRateSomAMR == null) ? 0 : bitRateSomAMR.hashCode());
		result = PRIME * result
				+ ((bitRateSomMP3 == null) ? 0 : bitRateSomMP3.hashCode());
		result = PRIME * result
				+ ((bitRateVideo3GPP == null) ? 0 : bitRateVideo3GPP.hashCode());
		result = PRIME * result
				+ ((dataAprovacao == null) ? 0 : dataAprovacao.hashCode());
		result = PRIME * result
				+ ((dataInsercao == null) ? 0 : dataInsercao.hashCode());
		result = PRIME * result
				+ ((fabricante == null) ? 0 : fabricante.hashCode());
		result = PRIME * result
				+ ((larguraBrowser == null) ? 0 : larguraBrowser.hashCode());
		result = PRIME * result
				+ ((larguraDownload == null) ? 0 : larguraDownload.hashCode());
		// A true flag adds 1231 and a false one adds 1237, so flipping a single flag changes that
		// step's term by 6 before the later multiplications spread it.
		result = PRIME * result + (mediaAutoPlay ? 1231 : 1237);
		result = PRIME * result + ((modelo == null) ? 0 : modelo.hashCode());
		result = PRIME * result
				+ ((numeroCanaisSom == null) ? 0 : numeroCanaisSom.hashCode());
		result = PRIME * result
				+ ((numeroCores == null) ? 0 : numeroCores.hashCode());
		result = PRIME
				* result
				+ ((qualidadeAudioSpeaker == null) ? 0 : qualidadeAudioSpeaker
						.hashCode());
		result = PRIME * result + (suportaImagemAnimada ? 1231 : 1237);
		result = PRIME * result + (suportaMMS ? 1231 : 1237);
		result = PRIME * result + (suportaSomAMR ? 1231 : 1237);
		result = PRIME * result + (suportaSomMP3 ? 1231 : 1237);
		result = PRIME * result + (suportaSomMonofonico ? 1231 : 1237);
		result = PRIME * result + (suportaSomPolifonico ? 1231 : 1237);
		result = PRIME * result + (suportaSomPolifonicoSPMIDI ? 1231 : 1237);
		result = PRIME * result + (suportaVideo ? 1231 : 1237);
		result = PRIME * result + (suportaVideo3GPP ? 1231 : 1237);
		result = PRIME * result + (suportaVideoMPEG4 ? 1231 : 1237);
		result = PRIME * result + (suportaVideoQCIF ? 1231 : 1237);
		result = PRIME * result + (suportaVideoQVGA ? 1231 : 1237);
		result = PRIME * result + (suportaVideoSQCIF ? 1231 : 1237);
		result = PRIME * result + (suportaWAP ? 1231 : 1237);
		result = PRIME * result + (suportaWallpaper ? 1231 : 1237);
		result = PRIME
				* result
				+ ((tamanhoMaxDownloadVideo == null) ? 0
						: tamanhoMaxDownloadVideo.hashCode());
		result = PRIME
				* result
				+ ((tamanhoMaximoDownloadImagem == null) ? 0
						: tamanhoMaximoDownloadImagem.hashCode());
		result = PRIME
				* result
				+ ((tamanhoMaximoDownloadSom == null) ? 0
						: tamanhoMaximoDownloadSom.hashCode());
		result = PRIME * result
				+ ((tipoInterface == null) ? 0 : tipoInterface.hashCode());
		result = PRIME * result + ((tipoMMS == null) ? 0 : tipoMMS.hashCode());
		result = PRIME
				* result
				+ ((tipoSomMonofonico == null) ? 0 : tipoSomMonofonico
						.hashCode());
		result = PRIME * result + ((uaProf == null) ? 0 : uaProf.hashCode());
		result = PRIME * result
				+ ((userAgent == null) ? 0 : userAgent.hashCode());
		result = PRIME * result
				+ ((videoMaxFrameRate == null) ? 0 : videoMaxFrameRate.hashCode());
		result = PRIME * result
				+ ((suportaDRM == null) ? 0 : suportaDRM.hashCode());
		// The maps hash through Map.hashCode, the sum of their entries' hashes, so this step
		// depends on the Grupo and Atributo hashCode methods and on the maps' contents at the time
		// of the call.
		result = PRIME * result
				+ ((grupos == null) ? 0 : grupos.hashCode());
		result = PRIME * result
				+ ((atributos == null) ? 0 : atributos.hashCode());
		// Equal devices give equal results, because exactly the fields compared in equals are
		// hashed here.
		return result;
	}

	/**
	 * Two devices are equal only when they are of exactly the same class and all 42 fields match.
	 * The fields are checked in turn, and the method returns false at the first difference.
	 */
	public boolean equals(final Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass() rather than instanceof means an instance of a subclass never equals a plain
		// Aparelho, which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		final Aparelho other = (Aparelho) obj;
		// Each reference field uses the same null-safe pattern: two nulls match, null against a
		// value does not, and otherwise the field's own equals decides. For example, alturaBrowser
		// values of 240 and 240 match even when they are distinct Integer objects.
		if (alturaBrowser == null) {
			if (other.alturaBrowser != null)
				return false;
		} else if (!alturaBrowser.equals(other.alturaBrowser))
			return false;
		if (alturaDownload == null) {
			if (other.alturaDownload != null)
				return false;
		} else if (!alturaDownload.equals(other.alturaDownload))
			return false;
		if (bitRateSomAMR == null) {
			if (other.bitRateSomAMR != null)
				return false;
		} else if (!bitRateSomAMR.equals(other.bitRateSomAMR))
			return false;
		if (bitRateSomMP3 == null) {
			if (other.bitRateSomMP3 != null)
				return false;
		} else if (!bitRateSomMP3.equals(other.bitRateSomMP3))
			return false;
		if (bitRateVideo3GPP == null) {
			if (other.bitRateVideo3GPP != null)
				return false;
		} else if (!bitRateVideo3GPP.equals(other.bitRateVideo3GPP))
			return false;
		// Dates match when they hold the same millisecond instant, as Date.equals defines.
		if (dataAprovacao == null) {
			if (other.dataAprovacao != null)
				return false;
		} else if (!dataAprovacao.equals(other.dataAprovacao))
			return false;
		if (dataInsercao == null) {
			if (other.dataInsercao != null)
				return false;
		} else if (!dataInsercao.equals(other.dataInsercao))
			return false;
		if (fabricante == null) {
			if (other.fabricante != null)
				return false;
		} else if (!fabricante.equals(other.fabricante))
			return false;
		if (larguraBrowser == null) {
			if (other.larguraBrowser != null)
				return false;
		} else if (!larguraBrowser.equals(other.larguraBrowser))
			return false;
		if (larguraDownload == null) {
			if (other.larguraDownload != null)
				return false;
		} else if (!larguraDownload.equals(other.larguraDownload))
			return false;
		// Primitive flags are compared directly with !=.
		if (mediaAutoPlay != other.mediaAutoPlay)
			return false;
		if (modelo == null) {
			if (other.modelo != null)
				return false;
		} else if (!modelo.equals(other.modelo))
			return false;
		if (numeroCanaisSom == null) {
			if (other.numeroCanaisSom != null)
				return false;
		} else if (!numeroCanaisSom.equals(other.numeroCanaisSom))
			return false;
		if (numeroCores == null) {
			if (other.numeroCores != null)
				return false;
		} else if (!numeroCores.equals(other.numeroCores))
			return false;
		if (qualidadeAudioSpeaker == null) {
			if (other.qualidadeAudioSpeaker != null)
				return false;
		} else if (!qualidadeAudioSpeaker.equals(other.qualidadeAudioSpeaker))
			return false;
		if (suportaImagemAnimada != other.suportaImagemAnimada)
			return false;
		if (suportaMMS != other.suportaMMS)
			return false;
		if (suportaSomAMR != other.suportaSomAMR)
			return false;
		if (suportaSomMP3 != other.suportaSomMP3)
			return false;
		if (suportaSomMonofonico != other.suportaSomMonofonico)
			return false;
		if (suportaSomPolifonico != other.suportaSomPolifonico)
			return false;
		if (suportaSomPolifonicoSPMIDI != other.suportaSomPolifonicoSPMIDI)
			return false;
		if (suportaVideo != other.suportaVideo)
			return false;
		if (suportaVideo3GPP != other.suportaVideo3GPP)
			return false;
		if (suportaVideoMPEG4 != other.suportaVideoMPEG4)
			return false;
		if (suportaVideoQCIF != other.suportaVideoQCIF)
			return false;
		if (suportaVideoQVGA != other.suportaVideoQVGA)
			return false;
		if (suportaVideoSQCIF != other.suportaVideoSQCIF)
			return false;
		if (suportaWAP != other.suportaWAP)
			return false;
		if (suportaWallpaper != other.suportaWallpaper)
			return false;
		if (tamanhoMaxDownloadVideo == null) {
			if (other.tamanhoMaxDownloadVideo != null)
				return false;
		} else if (!tamanhoMaxDownloadVideo.equals(other.tamanhoMaxDownloadVideo))
			return false;
		if (tamanhoMaximoDownloadImagem == null) {
			if (other.tamanhoMaximoDownloadImagem != null)
				return false;
		} else if (!tamanhoMaximoDownloadImagem
				.equals(other.tamanhoMaximoDownloadImagem))
			return false;
		if (tamanhoMaximoDownloadSom == null) {
			if (other.tamanhoMaximoDownloadSom != null)
				return false;
		} else if (!tamanhoMaximoDownloadSom.equals(other.tamanhoMaximoDownloadSom))
			return false;
		if (tipoInterface == null) {
			if (other.tipoInterface != null)
				return false;
		} else if (!tipoInterface.equals(other.tipoInterface))
			return false;
		if (tipoMMS == null) {
			if (other.tipoMMS != null)
				return false;
		} else if (!tipoMMS.equals(other.tipoMMS))
			return false;
		if (tipoSomMonofonico == null) {
			if (other.tipoSomMonofonico != null)
				return false;
		} else if (!tipoSomMonofonico.equals(other.tipoSomMonofonico))
			return false;
		if (userAgent == null) {
			if (other.userAgent != null)
				return false;
		} else if (!userAgent.equals(other.userAgent))
			return false;
		if (videoMaxFrameRate == null) {
			if (other.videoMaxFrameRate != null)
				return false;
		} else if (!videoMaxFrameRate.equals(other.videoMaxFrameRate))
			return false;		
		if (suportaDRM == null) {
			if (other.suportaDRM != null)
				return false;
		} else if (!suportaDRM.equals(other.suportaDRM))
			return false;
		// Maps are compared with Map.equals, which looks only at the key-value pairs. A HashMap
		// and another Map implementation with the same entries therefore count as equal, while a
		// null map never equals an empty one.
		if (grupos == null) {
			if (other.grupos != null)
				return false;
		} else if (!grupos.equals(other.grupos))
			return false;				
		if (atributos == null) {
			if (other.atributos != null)
				return false;
		} else if (!atributos.equals(other.atributos))
			return false;
		// uaProf is checked last here but hashed earlier in hashCode; the different order does not
		// affect consistency, since both methods cover the same set of fields.
		if (uaProf == null) {
			if (other.uaProf != null)
				return false;
		} else if (!uaProf.equals(other.uaProf))
			return false;
		// Reaching this point means no field differed.
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() 
    {
		// Builds a single-line dump of every field as name: value pairs wrapped in [Aparelho:
		// ...]. Null fields print as null and the maps print through their own toString, so the
		// output grows with the number of groups and attributes.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Aparelho:")
			  .append(" userAgent: ").append(userAgent)
			  .append(" uaProf: ").append(uaProf)
			  .append(" tipoInterface: ").append(tipoInterface)
			  .append(" fabricante: ").append(fabricante)
			  .append(" modelo: ").append(modelo)
			  .append(" alturaBrowser: ").append(alturaBrowser)
			  .append(" larguraBrowser: ").append(larguraBrowser)
			  .append(" alturaDownload: ").append(alturaDownload)
			  .append(" larguraDownload: ").append(larguraDownload)
			  .append(" numeroCores: ").append(numeroCores)
			  .append(" suportaWallpaper: ").append(suportaWallpaper)
			  .append(" suportaImagemAnimada: ").append(suportaImagemAnimada)
			  .append(" tamanhoMaximoDownloadImagem: ").append(tamanhoMaximoDownloadImagem)
			  .append(" suportaSomMP3: ").append(suportaSomMP3)
			  .append(" bitRateSomMP3: ").append(bitRateSomMP3)
			  .append(" suportaSomAMR: ").append(suportaSomAMR)
			  .append(" bitRateSomAMR: ").append(bitRateSomAMR)
			  .append(" suportaSomPolifonico: ").append(suportaSomPolifonico)
			  .append(" suportaSomPolifonicoSPMIDI: ").append(suportaSomPolifonicoSPMIDI)
			  .append(" numeroCanaisSom: ").append(numeroCanaisSom)
			  .append(" suportaSomMonofonico: ").append(suportaSomMonofonico)
			  .append(" tipoSomMonofonico: ").append(tipoSomMonofonico)
			  .append(" tamanhoMaximoDownloadSom: ").append(tamanhoMaximoDownloadSom)
			  .append(" qualidadeAudioSpeaker: ").append(qualidadeAudioSpeaker)
			  .append(" suportaWAP: ").append(suportaWAP)
			  .append(" suportaMMS: ").append(suportaMMS)
			  .append(" tipoMMS: ").append(tipoMMS)
			  .append(" mediaAutoPlay: ").append(mediaAutoPlay)
			  .append(" suportaVideo: ").append(suportaVideo)
			  .append(" suportaVideo3GPP: ").append(suportaVideo3GPP)
			  .append(" suportaVideoMPEG4: ").append(suportaVideoMPEG4)
			  .append(" bitRateVideo3GPP: ").append(bitRateVideo3GPP)
			  .append(" suportaVideoQVGA:").append(suportaVideoQVGA)
			  .append(" suportaVideoQCIF: ").append(suportaVideoQCIF)
			  .append(" suportaVideoSQCIF: ").append(suportaVideoSQCIF)
			  .append(" videoMaxFrameRate: ").append(videoMaxFrameRate)
			  .append(" tamanhoMaxDownloadVideo: ").append(tamanhoMaxDownloadVideo)
			  .append(" suportaDRM: ").append(suportaDRM)
			  .append(" dataInsercao: ").append(dataInsercao)
			  .append(" dataAprovacao: ").append(dataAprovacao)
			  .append(" grupos: ").append(grupos)
			  .append(" atributos: ").append(atributos);
		buffer.append("]");			  
		return buffer.toString();		
	}		

	/**
	 * Produces a copy whose mutable parts are separate from the original. The four typed members
	 * are replaced by the results of their own clone calls, the two dates are copied, and each map
	 * is rebuilt as a new HashMap with the same entries. The Grupo and Atributo objects and the
	 * attribute value strings are shared, so a change to a group's own state is visible from both
	 * devices.
	 */
	public Object clone() 
	{
		Aparelho inst = null;
		try {
			// super.clone() first makes a field-by-field copy, so the strings, Integers and
			// booleans are already set; the lines below only replace the reference fields that are
			// copied separately.
			inst = (Aparelho) super.clone();
			// Each null check keeps null in the copy instead of calling clone on a null reference.
			inst.tipoInterface = tipoInterface == null ? null : (TipoInterface)tipoInterface.clone();
			inst.tipoSomMonofonico = tipoSomMonofonico == null ? null : (TipoMonofonico)tipoSomMonofonico.clone();
			inst.tipoMMS = tipoMMS == null ? null : (TipoMMS)tipoMMS.clone();
			inst.suportaDRM = suportaDRM == null ? null : (MultiEstado)suportaDRM.clone();
			// With the dates copied, setTime on the copy's dates leaves the original untouched,
			// and the other way round.
			inst.dataInsercao = dataInsercao == null ? null : (Date)dataInsercao.clone();
			inst.dataAprovacao = dataAprovacao == null ? null : (Date)dataAprovacao.clone();
			// A null map stays null in the copy, which keeps the copy equal to the original under
			// equals.
			if (grupos == null) {
				inst.grupos = null;
			} else {
				// Rebuilding into a fresh HashMap turns any map implementation into a HashMap. The
				// copy still equals the original under Map.equals, and adding or removing entries
				// on one map no longer affects the other.
				inst.grupos = new HashMap<Integer, Grupo>();
				inst.grupos.putAll(this.grupos);				
			}
			if (atributos == null) {
				inst.atributos = null;
			} else {
				// Same rebuild for the attributes: the copy gets the same attribute keys and
				// string values in a new HashMap.
				inst.atributos = new HashMap<Atributo, String>();
				inst.atributos.putAll(this.atributos);				
			}			
		} catch (CloneNotSupportedException e) {
			// If a CloneNotSupportedException escapes any clone call, the trace is printed and
			// execution continues. The method then returns null when super.clone itself failed, or
			// the partly copied instance when a later member clone failed.
			e.printStackTrace();
		}
		return inst;
	}
}
