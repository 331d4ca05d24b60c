/*
 * Keeps all devices in memory under two indexes, one by lowercased user agent and one by
 * lowercased manufacturer, and answers device queries from them instead of the backing store.
 * reload fills the indexes from the local base or the database DAO, chosen by
 * DeviceManager.useLocalBase. It runs once at class load and again whenever getInstance finds the
 * indexes more than a day old. Writes go to the database DAO first and are mirrored into the
 * cached objects only when it reports success. With the local base on, every write returns false
 * and nothing changes. Reads hand out clones or new lists rather than the maps themselves.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bean.Grupo;
import com.daldetix.devicemanagement.util.UserAgentUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class _cache_AparelhoDAO extends DAOCache implements AparelhoDAO {

	/**
	 * Maps each lowercased user agent to its device; each device object here is also the one held
	 * in its manufacturer's list, so a change made in place shows in both indexes.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Aparelho> _cacheField_keyUserAgent = new ConcurrentHashMap();
	/**
	 * Maps each lowercased manufacturer to its devices; a key exists only while its list holds at
	 * least one device, because updateAparelho removes lists it empties.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Collection<Aparelho>> _cacheField_keyFabricante = new ConcurrentHashMap();


	/**
	 * Database DAO, set by reload only when the local base is off; each write method returns
	 * before touching it when the local base is on.
	 */
	private static AparelhoDAO daoDb    = null;
	private static GrupoDAO daoGrupo = null;
	private static _cache_AparelhoDAO instancia = null;

	private static long lastUpdated;
	/**
	 * This is 86,400,000 ms; reloadIfNeeded reloads once the current time is more than this past
	 * lastUpdated.
	 */
	private static long cacheTimeout = 24*60*60*1000; /* 1 day */
	/**
	 * Serves as both the flag and the lock that guards it, so it must be non-null before
	 * reloadIfNeeded runs; the static block sets it after the first reload.
	 */
	private static Boolean reloading;


	static {
		// The first load happens during class initialization, so a failure to read the source
		// surfaces as an initialization error on first use of the class.
		reload();
		lastUpdated = System.currentTimeMillis();
		reloading = false;
	}

	@SuppressWarnings("unchecked")
	private static void reload() {
		// The new indexes are built off to the side and then swapped in by reference, so readers
		// see either the whole old map or the whole new one; the old one is left whole. The
		// concurrent maps and lists let addAparelho and updateAparelho write while others read.
		Map<String, Aparelho> hashUA = new ConcurrentHashMap();
		Map<String, Collection<Aparelho>> hashFabricante = new ConcurrentHashMap();
		Collection<Aparelho> lista = null;
		Collection<Aparelho> fab = null;
		if (DeviceManager.useLocalBase) {
			lista = BaseLocal.getInstance().getAparelhos();
		} else {
			daoDb = (AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, false);
			lista = daoDb.getAparelhos();
		}
		Iterator<Aparelho> i = lista.iterator();
		while (i.hasNext()) {
			Aparelho ap = i.next();
			// A later device with the same lowercased user agent replaces the earlier one in this
			// index, though both stay in the manufacturer lists.
			hashUA.put(ap.getUserAgent().toLowerCase(), ap);

			// Manufacturer names that differ only in case share one list, and list order follows
			// the source's iteration order.
			fab = hashFabricante.get(ap.getFabricante().toLowerCase());
			if (fab == null) {
				fab = new CopyOnWriteArrayList();
			}
			fab.add(ap);
			hashFabricante.put(ap.getFabricante().toLowerCase(), fab);
		}

		synchronized (_cacheField_keyUserAgent) {
			_cacheField_keyUserAgent = hashUA;
		}

		synchronized (_cacheField_keyFabricante) {
			_cacheField_keyFabricante = hashFabricante;
		}

	}

	private static synchronized void reloadIfNeeded() {
		// Example: after resetUpdateTime sets lastUpdated to 0, now − 86,400,000 is above 0, so
		// the next getInstance reloads; right after a reload the test stays false for a full day.
		if ((System.currentTimeMillis()-cacheTimeout) > lastUpdated) {
			synchronized (reloading) {
				if (!reloading) {
					reloading = true;
					try {
						reload();
					} finally {
						// Also when reload throws: the maps in use stay, and the next try comes after the
						// timeout or a resetUpdateTime.
						reloading = false;
						lastUpdated = System.currentTimeMillis();
					}
				}
			}
		}
	}

	private _cache_AparelhoDAO() {


	}

	/**
	 * Every call checks the cache age first, so data is refreshed only when callers go through
	 * this method; the instance holds no state of its own, as all data is static.
	 */
	public static synchronized _cache_AparelhoDAO getInstance() {
		reloadIfNeeded();
		if (_cache_AparelhoDAO.instancia == null) {
			_cache_AparelhoDAO.instancia = new _cache_AparelhoDAO();

		}
		return _cache_AparelhoDAO.instancia;
	}

	/**
	 * Makes the cache look older than the timeout, so the next getInstance call reloads it.
	 */
	public void resetUpdateTime() {
		lastUpdated = 0;
	}

	/**
	 * Created lazily from DAOFactory with the local-base flag as it stands on the first call;
	 * later changes to the flag don't replace it.
	 */
	public static GrupoDAO getDaoGrupo() {
		if (daoGrupo == null) {
			daoGrupo = (GrupoDAO) DAOFactory.getDAO(GrupoDAO.class, DeviceManager.useLocalBase);
		}
		return daoGrupo;
	}


	public synchronized boolean addAparelho(Aparelho aparelho) {
		boolean result = false;
		if (DeviceManager.useLocalBase) {
			return false;
		}
		// The store is written first; on false the cache is left as it was.
		result = daoDb.addAparelho(aparelho);
		if (result) {
			// The class lock, which a reload holds, keeps the device out of maps that a reload
			// is about to replace.
			synchronized (_cache_AparelhoDAO.class) {
				synchronized (_cacheField_keyUserAgent) {
					_cacheField_keyUserAgent.put(aparelho.getUserAgent().toLowerCase(), aparelho);
				}
				
				// A manufacturer seen for the first time gets a new list, which is put into the
				// index below.
				Collection<Aparelho> fab = _cacheField_keyFabricante.get(aparelho.getFabricante().toLowerCase());
				if (fab == null) {
					fab = new CopyOnWriteArrayList<Aparelho>();
				}
				synchronized (fab) {
					fab.add(aparelho);
				}
				synchronized (_cacheField_keyFabricante) {
					_cacheField_keyFabricante.put(aparelho.getFabricante().toLowerCase(), fab);
				}
			}
		}
		return result;
	}

	/**
	 * Only the cached object's approval date changes, set to the local current time once the store
	 * succeeds; a device missing from the cache is approved in the store only, and null input
	 * returns false.
	 */
	public boolean aprovaAparelho(Aparelho aparelho) {

		boolean result = false;
		if (DeviceManager.useLocalBase) {
			return false;
		}

		if (aparelho != null) {
			result = daoDb.aprovaAparelho(aparelho);
			if (result) {
				Aparelho ap = _cacheField_keyUserAgent.get(aparelho.getUserAgent().toLowerCase());
				if (ap != null) {
					ap.setDataAprovacao(new Date());
				}
			}
		}
		return result;
	}

	@Override
	public Aparelho getAparelhoByUserAgent(String userAgent) {
		Aparelho ap = null;
		if (userAgent != null) {
			ap = _cacheField_keyUserAgent.get(userAgent.toLowerCase());
			if (ap != null) {
				ap = (Aparelho) ap.clone();
			} else {
				String ua = UserAgentUtil.trimUserAgent(userAgent);
				if (!userAgent.equals(ua)) {
					ap = getAparelhoByUserAgent(ua);
				}
			}
		}
		return ap;
	}

	public Collection<Aparelho> getAparelhos() {
		// Builds one clone per device in the user-agent index, in the map's iteration order, so
		// duplicates dropped by that index are not returned.
		Collection<Aparelho> lista = new ArrayList(_cacheField_keyUserAgent.size());
		Iterator<Aparelho> i = _cacheField_keyUserAgent.values().iterator();
		while (i.hasNext()) {
			Aparelho aparelho = i.next();
			lista.add((Aparelho) aparelho.clone());
		}
		return lista;
	}

	@SuppressWarnings("deprecation")
	public Collection<Aparelho> getAparelhos(String fabricante, String dataInsercaoInicio, String dataInsercaoFim, String dataAprovacaoInicio, String dataAprovacaoFim, String dataAprovacaoNula) {
		Collection<Aparelho> aparelhos = getAparelhos();
		try {
			SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
			Date dtInsercaoInicio = null;
			Date dtInsercaoFim = null;
			Date dtAprovacaoInicio = null;
			Date dtAprovacaoFim = null;
			if (dataInsercaoInicio != null) {
				dtInsercaoInicio = new Date(formato.parse(dataInsercaoInicio).getTime());
			}
			if (dataInsercaoFim != null) {
				// the last moment of the end day, so that the whole day is in
				dtInsercaoFim = new Date(formato.parse(dataInsercaoFim).getTime() + 24*60*60*1000 - 1);
			}
			if (dataAprovacaoInicio != null) {
				dtAprovacaoInicio = new Date(formato.parse(dataAprovacaoInicio).getTime());
			}
			if (dataAprovacaoFim != null) {
				// the last moment of the end day, so that the whole day is in
				dtAprovacaoFim = new Date(formato.parse(dataAprovacaoFim).getTime() + 24*60*60*1000 - 1);
			}
			Iterator<Aparelho> i = aparelhos.iterator();
			while (i.hasNext()) {
				Aparelho aparelho = i.next();

				// Each device is removed by the first test it fails; the manufacturer test ignores
				// case.
				if ((fabricante != null) && (!fabricante.toLowerCase().equals(aparelho.getFabricante().toLowerCase()))) {
					i.remove();

				} else if ((dtInsercaoInicio != null) && ((aparelho.getDataInsercao() == null) || (aparelho.getDataInsercao().compareTo(dtInsercaoInicio)) < 0)) {
					i.remove();

				} else if ((dtInsercaoFim != null) && ((aparelho.getDataInsercao() == null) || (aparelho.getDataInsercao().compareTo(dtInsercaoFim)) > 0)) {
					i.remove();

				} else if ((dtAprovacaoInicio != null) && ((aparelho.getDataAprovacao() == null) || (aparelho.getDataAprovacao().compareTo(dtAprovacaoInicio)) < 0)) {
					i.remove();

				} else if ((dtAprovacaoFim != null) && ((aparelho.getDataAprovacao() == null) || (aparelho.getDataAprovacao().compareTo(dtAprovacaoFim)) > 0)) {
					i.remove();

				} else if ((dataAprovacaoNula != null) && (aparelho.getDataAprovacao() != null)) {
					i.remove();

				}
			}

		} catch (Exception e) {
			aparelhos = new ArrayList();
			e.printStackTrace();
		}

		return aparelhos;
	}
	
	/**
	 * fabricante must be non-null; an unknown manufacturer gives an empty list.
	 */
	public Collection<Aparelho> getAparelhosByFabricante(String fabricante) {
		Collection<Aparelho> lista = new ArrayList();
		Collection<Aparelho> modelos = _cacheField_keyFabricante.get(fabricante.toLowerCase());
		if (modelos != null) {
			Iterator<Aparelho> j = modelos.iterator();
			while (j.hasNext()) {
				Aparelho aparelho = j.next();
				lista.add((Aparelho) aparelho.clone());
			}
		}
		return lista;
	}
	
	public Collection<Aparelho> getAparelhosByFabricanteAndModelo(String fabricante, String modelo) {
		Collection<Aparelho> lista = new ArrayList();
		// A null model matches devices whose model equalsIgnoreCase the empty string; the given
		// model is trimmed but the stored one is not.
		String model = modelo == null ? "" : modelo.trim();
		Collection<Aparelho> modelos = _cacheField_keyFabricante.get(fabricante.toLowerCase());
		if (modelos != null) {
			Iterator<Aparelho> j = modelos.iterator();
			while (j.hasNext()) {
				Aparelho ap = j.next();
				if (model.equalsIgnoreCase(ap.getModelo())) {
					lista.add((Aparelho) ap.clone());
				}
			}
		}
		return lista;
	}
	
	/**
	 * Names come back lowercased, since that is how they are keyed.
	 */
	public Collection<String> getNomeFabricantes() {
		Collection<String> lista = new ArrayList(_cacheField_keyFabricante.size());
		lista.addAll(_cacheField_keyFabricante.keySet());
		return lista;
	}
	
	/**
	 * Adds one entry per device, so two devices of the same model give the name twice; fabricante
	 * must be non-null.
	 */
	public Collection<String> getNomeModelos(String fabricante) {
		Collection<String> lista = new ArrayList();
		Collection<Aparelho> modelos = _cacheField_keyFabricante.get(fabricante.toLowerCase());
		if (modelos != null) {
			Iterator<Aparelho> j = modelos.iterator();
			while (j.hasNext()) {
				Aparelho ap = j.next();
				lista.add(ap.getModelo());
			}
		}
		return lista;
	}
	
	/**
	 * Scans every device and clones it before testing, so each device's grupos must be non-null.
	 */
	public Collection<Aparelho> getAparelhosByGrupo(Integer idGrupo) {
		Collection<Aparelho> lista = new ArrayList(_cacheField_keyUserAgent.size());
		Iterator<Aparelho> i = _cacheField_keyUserAgent.values().iterator();
		while (i.hasNext()) {
			Aparelho aparelho = i.next();
			Aparelho ap = (Aparelho) aparelho.clone();
			// Membership is a key lookup in the device's grupos map, which is keyed by idGrupo.
			if (ap.getGrupos().containsKey(idGrupo)) {
				lista.add(ap);
			}
		}
		return lista;
	}
	
	/**
	 * Copies the new values field by field onto the cached object found by lowercased user agent,
	 * so a field added to Aparelho needs its own line here. The user agent itself is not copied.
	 * If the device is not cached, only the store changes.
	 */
	public synchronized boolean updateAparelho(Aparelho aparelho) {
		boolean result = false;
		if (DeviceManager.useLocalBase) {
			return false;
		}
		result = daoDb.updateAparelho(aparelho);
		if (result) {
			Aparelho ap = _cacheField_keyUserAgent.get(aparelho.getUserAgent().toLowerCase());
			// Fresh maps keep the cached device from sharing grupos or atributos maps with the
			// caller's object.
			Map<Integer,Grupo> grupos = new HashMap();
			Map<Atributo,String> atributos = new HashMap();
			if (ap != null) {
				// The lock is held for the whole copy, so a reload through reloadIfNeeded, which
				// holds this lock, cannot swap the maps midway through.
				synchronized (_cache_AparelhoDAO.class) {
					ap.setAlturaBrowser(aparelho.getAlturaBrowser());
					ap.setAlturaDownload(aparelho.getAlturaDownload());
					ap.setDataAprovacao(aparelho.getDataAprovacao());
					ap.setDataInsercao(aparelho.getDataInsercao());
					// A new manufacturer moves the device in the manufacturer index too.
					String fabricanteAnterior = ap.getFabricante().toLowerCase();
					ap.setFabricante(aparelho.getFabricante());
					if (!fabricanteAnterior.equals(ap.getFabricante().toLowerCase())) {
						Collection<Aparelho> fab = _cacheField_keyFabricante.get(fabricanteAnterior);
						fab.remove(ap);
						if (fab.isEmpty()) {
							_cacheField_keyFabricante.remove(fabricanteAnterior);
						}
						fab = _cacheField_keyFabricante.get(ap.getFabricante().toLowerCase());
						if (fab == null) {
							fab = new CopyOnWriteArrayList<Aparelho>();
							_cacheField_keyFabricante.put(ap.getFabricante().toLowerCase(), fab);
						}
						fab.add(ap);
					}
					ap.setLarguraBrowser(aparelho.getLarguraBrowser());
					ap.setLarguraDownload(aparelho.getLarguraDownload());
					ap.setModelo(aparelho.getModelo());
					ap.setUaProf(aparelho.getUaProf());
					ap.setNumeroCanaisSom(aparelho.getNumeroCanaisSom());
					ap.setNumeroCores(aparelho.getNumeroCores());
					ap.setSuportaImagemAnimada(aparelho.isSuportaImagemAnimada());
					ap.setSuportaMMS(aparelho.isSuportaMMS());
					ap.setSuportaSomAMR(aparelho.isSuportaSomAMR());
					ap.setSuportaSomMonofonico(aparelho.isSuportaSomMonofonico());
					ap.setSuportaSomMP3(aparelho.isSuportaSomMP3());
					ap.setSuportaSomPolifonico(aparelho.isSuportaSomPolifonico());
					ap.setSuportaSomPolifonicoSPMIDI(aparelho.isSuportaSomPolifonicoSPMIDI());
					ap.setSuportaWallpaper(aparelho.isSuportaWallpaper());
					ap.setSuportaWAP(aparelho.isSuportaWAP());
					ap.setTamanhoMaximoDownloadImagem(aparelho.getTamanhoMaximoDownloadImagem());
					ap.setTamanhoMaximoDownloadSom(aparelho.getTamanhoMaximoDownloadSom());
					ap.setTipoInterface(aparelho.getTipoInterface());
					ap.setTipoMMS(aparelho.getTipoMMS());
					ap.setTipoSomMonofonico(aparelho.getTipoSomMonofonico());
					ap.setSuportaVideo(aparelho.isSuportaVideo());
					ap.setSuportaVideo3GPP(aparelho.isSuportaVideo3GPP());
					ap.setSuportaVideoMPEG4(aparelho.isSuportaVideoMPEG4());
					ap.setSuportaVideoQVGA(aparelho.isSuportaVideoQVGA());
					ap.setSuportaVideoQCIF(aparelho.isSuportaVideoQCIF());
					ap.setSuportaVideoSQCIF(aparelho.isSuportaVideoSQCIF());
					ap.setBitRateVideo3GPP(aparelho.getBitRateVideo3GPP());
					ap.setBitRateSomAMR(aparelho.getBitRateSomAMR());
					ap.setBitRateSomMP3(aparelho.getBitRateSomMP3());
					ap.setQualidadeAudioSpeaker(aparelho.getQualidadeAudioSpeaker());
					ap.setMediaAutoPlay(aparelho.isMediaAutoPlay());
					ap.setVideoMaxFrameRate(aparelho.getVideoMaxFrameRate());
					ap.setTamanhoMaxDownloadVideo(aparelho.getTamanhoMaxDownloadVideo());
					ap.setSuportaDRM(aparelho.getSuportaDRM());
					grupos.putAll(aparelho.getGrupos());
					ap.setGrupos(grupos);
					atributos.putAll(aparelho.getAtributos());
					ap.setAtributos(atributos);
				}
			}
		}
		return result;
	}
	
}
