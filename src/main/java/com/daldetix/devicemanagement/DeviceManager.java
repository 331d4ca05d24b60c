package com.daldetix.devicemanagement;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.databaseManagement.DatabaseType;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.bean.Grupo;
import com.daldetix.devicemanagement.bean.MultiEstado;
import com.daldetix.devicemanagement.bean.TipoInterface;
import com.daldetix.devicemanagement.bean.TipoMMS;
import com.daldetix.devicemanagement.bean.TipoMonofonico;
import com.daldetix.devicemanagement.bo.BaseLocalBO;
import com.daldetix.devicemanagement.bo.TipoInterfaceBO;
import com.daldetix.devicemanagement.bo.WurflBO;
import com.daldetix.devicemanagement.dao.AparelhoDAO;
import com.daldetix.devicemanagement.dao.AtributoDAO;
import com.daldetix.devicemanagement.dao.DAOCacheControl;
import com.daldetix.devicemanagement.dao.GrupoDAO;
import com.daldetix.devicemanagement.dao.MultiEstadoDAO;
import com.daldetix.devicemanagement.dao.TipoMMSDAO;
import com.daldetix.devicemanagement.dao.TipoMonofonicoDAO;
import com.daldetix.devicemanagement.exception.NotInitializedException;
import com.daldetix.devicemanagement.util.UserAgentUtil;
import com.daldetix.devicemanagement.util.WurflLocator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.wurfl.wurflapi.ObjectsManager;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class DeviceManager {

	private static String dbLabel = "deviceManagement";

	private static DeviceManager instancia = null;

	/**
	 * Keyed by the numeric suffix of "header.N" entries. TreeMap iteration gives findUAProfHeader
	 * its priority order, lowest number first.
	 */
	private static TreeMap<Integer, Pattern> possibleUAProfHeaders = new TreeMap<Integer, Pattern>();

	public static boolean useCaches = true;
	
	/**
	 * Set only by initLocal. Together with fileNewDevices, it turns on recording of unknown
	 * devices.
	 */
	public static boolean useLocalBase = false;
	
	public static String fileNewDevices = null;

	public static String getDbLabel() {
		return dbLabel;
	}

	/**
	 * Both files are read from the classpath. A missing resource gives a null stream. Once WURFL
	 * is initialized, initWURFL reads no stream, so none is opened.
	 */
	private static WurflLocator getWURFL() {
		ClassLoader cl = DeviceManager.class.getClassLoader();
		WurflLocator wLoc = new WurflLocator();
		if (!ObjectsManager.isWurflInitialized()) {
			wLoc.setWurflInputStream(cl.getResourceAsStream("wurfl/wurfl.xml"));
			wLoc.setWurflPatchInputStream(cl
					.getResourceAsStream("wurfl/wurfl_patch.xml"));
		}
		return wLoc;
	}

	/**
	 * Configuration errors are printed, not thrown, so init proceeds with whatever logging is in
	 * effect.
	 */
	private static void initLog4J() {
		try {
			DOMConfigurator.configure(DeviceManager.class.getClassLoader()
					.getResource("log4j.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initUAProfUtil() {
		Properties headers = new Properties();
		try (InputStream in = DeviceManager.class.getClassLoader()
				.getResourceAsStream("uaprof.properties")) {
			headers.load(in);
		} catch (IOException e) {
			// The failure is only logged. Init continues, and the map may stay empty, in which
			// case findUAProfHeader always returns null.
			Logger log = Logger.getLogger("dm");
			if (log.isDebugEnabled()) {
				log.error("Problemas ao carregar UAProf Header Properties: "
						+ e.getMessage(), e);
			} else {
				log.error("Problemas ao carregar UAProf Header Properties: "
						+ e.getMessage());
			}
		}

		String priority;
		Pattern pattern;
		for (Object key : headers.keySet()) {
			if (key.toString().startsWith("header.")) {
				// "header." is 7 characters, so "header.3" gives priority 3. A non-numeric suffix
				// makes Integer.valueOf throw out of init. Suffixes that parse to the same number,
				// such as "02" and "2", overwrite each other, and which survives depends on
				// Properties key order.
				priority = key.toString().substring(7);
				pattern = Pattern.compile((String) headers.get(key));
				possibleUAProfHeaders.put(Integer.valueOf(priority), pattern);
			}
		}
	}

	private static String initWURFL(WurflLocator wurflFiles) {
		String result = "ok";
		// WURFL state is global in ObjectsManager. Once it is initialized, any locator passed here
		// is ignored.
		if (!ObjectsManager.isWurflInitialized()) {
			// A null locator is only accepted when WURFL was already initialized elsewhere.
			if (wurflFiles == null) {
				result = "WURFL nao foi inicializado previamente.";
			} else {
				ObjectsManager.initMyWay(wurflFiles);
				if (!ObjectsManager.isWurflInitialized()) {
					result = "Nao foi possivel inicializar o WURFL.";
				}
			}
		}
		return result;
	}

	/**
	 * Inicializa o Device Management e o Wurfl, no label do banco de dados
	 * passado. Usa os caches se disponíveis.
	 * 
	 * @param label
	 *            label do banco de dados
	 */
	public static void init(String label) {
		init(label, true);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, no label do banco de dados
	 * passado.
	 * 
	 * @param label
	 *            label do banco de dados
	 * @param caches
	 *            usar os caches se disponíveis
	 */
	public static void init(String label, boolean caches) {
		init(label, getWURFL(), caches);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, no label do banco de dados
	 * passado, e com wurfl passado. Usa os caches se disponíveis.
	 * 
	 * @param label
	 *            label do banco de dados
	 * @param wurflFiles
	 *            localização dos arquivos do wurfl
	 */
	public static void init(String label, WurflLocator wurflFiles) {
		init(label, wurflFiles, true);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, no label do banco de dados
	 * passado, e com wurfl passado.
	 * 
	 * @param label
	 *            label do banco de dados
	 * @param wurflFiles
	 *            localização dos arquivos do wurfl
	 * @param caches
	 *            usar os caches se disponíveis
	 */
	public static void init(String label, WurflLocator wurflFiles, boolean caches) {
		boolean erro = false;
		initLog4J();
		Logger log = Logger.getLogger("dm");
		// A second init is a no-op, even with a different label or caches flag.
		if (instancia != null) {
			log.info("DeviceManagement já inicializado.");
		} else {
			initUAProfUtil();
			Conexao conn = null;
			// The connection is only a probe and is closed at once. The reference stays non-null
			// after fechar, which is what conectou tests.
			try {
				conn = ControladorBanco.obtemConexao(label);
			} catch (SQLException e) {
				log
						.error("Banco de Dados NAO INICIALIZADO no label "
								+ label);
			} finally {
				if (conn != null)
					conn.fechar();
			}
			boolean conectou = (conn != null);
			if (!conectou) {
				log.error("Erro ao iniciar o Banco de Dados.");
				erro = true;
			} else {
				// dbLabel changes only on a successful probe. Otherwise it keeps its previous
				// value, initially "deviceManagement".
				dbLabel = label;
			}
			// WURFL is started even after a database failure, so both errors get logged in one
			// call.
			String wurflResult = initWURFL(wurflFiles);
			if (!"ok".equals(wurflResult)) {
				log.error(wurflResult);
				erro = true;
			}
			// instancia is set only when both steps succeed. After a failure, getInstance keeps
			// throwing and init may be called again.
			if (!erro) {
				if (caches) {
					DAOCacheControl.startAllCaches();
				}
				// useCaches is static and read by every DAO lookup below, so it affects all
				// callers.
				useCaches = caches;
				instancia = new DeviceManager();
			}
		}
	}

	/**
	 * Inicializa o Device Management e o Wurfl, construido o label, com as
	 * características de banco de dados passadas. Usa os caches se
	 * disponíveis.
	 * 
	 * @param dbProperties
	 *            propriedades do banco de dados
	 */
	public static void init(DatabaseProperties dbProperties) {
		init(dbProperties, true);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, construido o label, com as
	 * características de banco de dados passadas.
	 * 
	 * @param dbProperties
	 *            propriedades do banco de dados
	 * @param caches
	 *            usar os caches se disponíveis
	 */
	public static void init(DatabaseProperties dbProperties, boolean caches) {
		init(dbProperties, getWURFL(), caches);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, construido o label, com as
	 * características de banco de dados passadas e com wurfl passado. Usa os
	 * caches se disponíveis.
	 * 
	 * @param dbProperties
	 *            propriedades do banco de dados
	 * @param wurflFiles
	 *            localização dos arquivos do wurfl
	 */
	public static void init(DatabaseProperties dbProperties,
			WurflLocator wurflFiles) {
		init(dbProperties, wurflFiles, true);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, construido o label, com as
	 * características de banco de dados passadas e com wurfl passado.
	 * 
	 * @param dbProperties
	 *            propriedades do banco de dados
	 * @param wurflFiles
	 *            localização dos arquivos do wurfl
	 * @param caches
	 *            usar os caches se disponíveis
	 */
	public static void init(DatabaseProperties dbProperties,
			WurflLocator wurflFiles, boolean caches) {
		boolean erro = false;
		initLog4J();
		Logger log = Logger.getLogger("dm");
		if (instancia != null) {
			log.info("DeviceManagement já inicializado.");
		} else {
			initUAProfUtil();
			// Registers under the current dbLabel, which an earlier label-based init may have
			// changed.
			boolean inicializou = ControladorBanco
					.inicializaBancoDeDadosJDBC(dbProperties, getDbLabel());
			if (!inicializou) {
				log.error("Erro ao iniciar o Banco de Dados.");
				erro = true;
			}
			String wurflResult = initWURFL(wurflFiles);
			if (!"ok".equals(wurflResult)) {
				log.error(wurflResult);
				erro = true;
			}
			if (!erro) {
				if (caches) {
					DAOCacheControl.startAllCaches();
				}
				useCaches = caches;
				instancia = new DeviceManager();
			}
		}
	}

	/**
	 * Inicializa o Device Management e o Wurfl, contruindo o label para o
	 * recurso JNDI passado, no DatabaseType passado. Usa os caches se
	 * disponíveis.
	 * 
	 * @param recursoJNDI
	 *            nome do recurso JNDI
	 * @param dbType
	 *            tipo do banco de dados
	 */
	public static void init(String recursoJNDI, DatabaseType dbType) {
		init(recursoJNDI, dbType, true);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, contruindo o label para o
	 * recurso JNDI passado, no DatabaseType passado.
	 * 
	 * @param recursoJNDI
	 *            nome do recurso JNDI
	 * @param dbType
	 *            tipo do banco de dados
	 * @param caches
	 *            usar os caches se disponíveis
	 */
	public static void init(String recursoJNDI, DatabaseType dbType,
			boolean caches) {
		init(recursoJNDI, dbType, getWURFL(), caches);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, contruindo o label para o
	 * recurso JNDI passado, no DatabaseType passado, e a localização do wurfl.
	 * Usa os caches se disponíveis.
	 * 
	 * @param recursoJNDI
	 *            nome do recurso JNDI
	 * @param dbType
	 *            tipo do banco de dados
	 * @param wurflFiles
	 *            localização dos arquivos do wurfl
	 */
	public static void init(String recursoJNDI, DatabaseType dbType,
			WurflLocator wurflFiles) {
		init(recursoJNDI, dbType, wurflFiles, true);
	}

	/**
	 * Inicializa o Device Management e o Wurfl, contruindo o label para o
	 * recurso JNDI passado, no DatabaseType passado, e a localização do wurfl.
	 * 
	 * @param recursoJNDI
	 *            nome do recurso JNDI
	 * @param dbType
	 *            tipo do banco de dados
	 * @param wurflFiles
	 *            localização dos arquivos do wurfl
	 * @param caches
	 *            usar os caches se disponíveis
	 */
	public static void init(String recursoJNDI, DatabaseType dbType,
			WurflLocator wurflFiles, boolean caches) {
		boolean erro = false;
		initLog4J();
		Logger log = Logger.getLogger("dm");
		if (instancia != null) {
			log.info("DeviceManagement já inicializado.");
		} else {
			initUAProfUtil();
			boolean inicializou = ControladorBanco
					.inicializaBancoDeDadosJNDI(recursoJNDI, dbType,
							getDbLabel());
			if (!inicializou) {
				log.error("Erro ao iniciar o Banco de Dados.");
				erro = true;
			}
			String wurflResult = initWURFL(wurflFiles);
			if (!"ok".equals(wurflResult)) {
				log.error(wurflResult);
				erro = true;
			}
			if (!erro) {
				if (caches) {
					DAOCacheControl.startAllCaches();
				}
				useCaches = caches;
				instancia = new DeviceManager();
			}
		}
	}

	/**
	 * Inicializa o DeviceManager com a base local, importada do arquivo passado.
	 * Caso seja informado um nome de arquivo nao nulo, entao os novos devices (data + userAgent + uaProf)
	 * capturados serao anotados no arquivo informado para futura inclusao na base local.
	 * @param cacheFileName nome do arquivo, com path, da base local
	 * @param devicesFileName nome do arquivo que guarda os novos devices capturados.
	 */
	public static void initLocal(String cacheFileName, String devicesFileName) {
        initLog4J();
        Logger log = Logger.getLogger("dm");
        if (instancia != null) {
            log.info("DeviceManagement já inicializado.");
        } else {
            try {
                BaseLocalBO.importar(cacheFileName);
                // A WURFL failure here is only logged, and the instance is still created.
                String wurflResult = initWURFL(getWURFL());
                if (!"ok".equals(wurflResult)) {
                    log.error(wurflResult);
                }
                fileNewDevices = devicesFileName;
                useLocalBase = true;
                useCaches = true;
                DatabaseProperties dbProps = new DatabaseProperties(DatabaseType.CACHE, "", "", "", "", "");
                ControladorBanco.inicializaBancoDeDadosJDBC(dbProps);
                // instancia is assigned after startAllCaches, so a cache that fails to load leaves
                // the manager uninitialized.
                DAOCacheControl.startAllCaches();
                instancia = new DeviceManager();
            } catch (Exception e) {
                // Any failure leaves the manager uninitialized.
                log.error("Erro ao importar a base local.", e);
            }
        }
        
    }

	private DeviceManager() {
	}

	/**
	 * Throws NotInitializedException until one of the init methods has completed successfully.
	 */
	public static DeviceManager getInstance() {
		if (instancia == null) {
			throw new NotInitializedException();
		} else {
			return instancia;
		}
	}

	public Aparelho getAparelho(String userAgent) {
		Aparelho aparelho = ((AparelhoDAO) DAOFactory.getDAO(
				AparelhoDAO.class, useCaches))
				.getAparelhoByUserAgent(userAgent);
		// Only in local-base mode with a devices file. The file is opened in append mode, so
		// earlier entries are kept. Each line is date, tab, user agent, tab, and the literal
		// "null" for uaProf. Write errors are logged and do not change the returned value.
		if ((aparelho == null) && (useLocalBase) && (fileNewDevices != null)) {
			try (FileOutputStream fos = new FileOutputStream(fileNewDevices, true)) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				// getBytes uses the platform default charset.
				String data = sdf.format(new Date()) + "\t" + userAgent + "\tnull\n";
				fos.write(data.getBytes());
				fos.flush();
			} catch (Exception e) {
				Logger log = Logger.getLogger("dm");
				log.error("Erro ao salva o arquivo de novos devices.", e);
			}
		}
		return aparelho;
	}

	public Collection<Aparelho> getAparelhos() {
		return ((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, useCaches))
				.getAparelhos();
	}

	public Collection<Aparelho> getAparelhos(String fabricante,
			String dataInsercaoInicio, String dataInsercaoFim,
			String dataAprovacaoInicio, String dataAprovacaoFim,
			String dataAprovacaoNula) {
		return ((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, useCaches))
				.getAparelhos(fabricante, dataInsercaoInicio, dataInsercaoFim,
						dataAprovacaoInicio, dataAprovacaoFim,
						dataAprovacaoNula);
	}

	public Aparelho cadastrarAparelho(String userAgent) {
		return this.cadastrarAparelho(userAgent, true);
	}

	public Aparelho cadastrarAparelho(String userAgent, String uaProf) {
		return this.cadastrarAparelho(userAgent, uaProf, true);
	}

	public Aparelho cadastrarAparelho(String userAgent, boolean trimUserAgent) {
		return this.cadastrarAparelho(userAgent, null, trimUserAgent);
	}

	public Aparelho cadastrarAparelho(String userAgent, String uaProf,
			boolean trimUserAgent) {
		Aparelho aparelho = null;
		// A null user agent returns null and stores nothing.
		if (userAgent != null) {
			// In local-base mode a miss here already appends a line with uaProf "null". A device
			// registered below then gets a second line with its stored user agent and uaProf.
			aparelho = getAparelho(userAgent);
			if (aparelho == null) {
				WurflBO wurflBO = new WurflBO(userAgent);
				// Null when WURFL does not recognise the user agent, and then nothing is stored.
				aparelho = wurflBO.getAparelho();
				if (aparelho != null) {
					// Only the stored user agent is trimmed. The lookup above used the untrimmed
					// value.
					if (trimUserAgent) {
						aparelho.setUserAgent(UserAgentUtil
								.trimUserAgent(userAgent));
					}
					aparelho.setUaProf(uaProf);
					// The row gets the time of the insert; the cached device gets it here.
					aparelho.setDataInsercao(new Date());
					if ((useLocalBase) && (fileNewDevices != null)) {
		                try (FileOutputStream fos = new FileOutputStream(fileNewDevices, true)) {
		                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		                    // getUaProf may be null and is then written as "null".
		                    String data = sdf.format(new Date()) + "\t" + aparelho.getUserAgent() + "\t" + aparelho.getUaProf() + "\n";
		                    fos.write(data.getBytes());
		                    fos.flush();
		                } catch (Exception e) {
		                    Logger log = Logger.getLogger("dm");
		                    log.error("Erro ao salva o arquivo de novos devices.", e);
		                }
		            }
					((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class,
							useCaches)).addAparelho(aparelho);
				}
			} else {
				// An existing uaProf is never overwritten. It is only filled when absent and the
				// new value is non-empty.
				if (uaProf != null && !"".equals(uaProf) && aparelho.getUaProf() == null) {
					aparelho.setUaProf(uaProf);
					((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, useCaches)).updateAparelho(aparelho);
				}
			}
		}
		return aparelho;
	}

	public void updateAparelho(Aparelho aparelho) {
		((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, useCaches))
				.updateAparelho(aparelho);
	}

	public Collection<MultiEstado> getMultiEstados() {
		return ((MultiEstadoDAO) DAOFactory.getDAO(MultiEstadoDAO.class,
				useCaches)).getMultiEstados();
	}

	public MultiEstado getMultiEstadoById(Integer id) {
		return ((MultiEstadoDAO) DAOFactory.getDAO(MultiEstadoDAO.class,
				useCaches)).getMultiEstadoById(id);
	}

	public Collection<TipoMMS> getTiposMMS() {
		return ((TipoMMSDAO) DAOFactory.getDAO(TipoMMSDAO.class, useCaches))
				.getTiposMMS();
	}

	public TipoMonofonico getTipoMonofonicoByNome(String nome) {
		return ((TipoMonofonicoDAO) DAOFactory.getDAO(TipoMonofonicoDAO.class,
				useCaches)).getTipoMonofonicoByNome(nome);
	}

	public Collection<TipoMonofonico> getTiposMonofonico() {
		return ((TipoMonofonicoDAO) DAOFactory.getDAO(TipoMonofonicoDAO.class,
				useCaches)).getTiposMonofonico();
	}

	public Grupo getGrupoByIdGrupo(Integer idGrupo) {
		return ((GrupoDAO) DAOFactory.getDAO(GrupoDAO.class, useCaches))
				.getGrupoByIdGrupo(idGrupo);
	}

	public Map<Integer, Grupo> getGrupos() {
		return ((GrupoDAO) DAOFactory.getDAO(GrupoDAO.class, useCaches))
				.getGrupos();
	}

	public Map<Integer, Grupo> getGruposNotInUserAgent(String userAgent) {
		return ((GrupoDAO) DAOFactory.getDAO(GrupoDAO.class, useCaches))
				.getGruposNotInUserAgent(userAgent);
	}

	public Collection<String> getNomeFabricantes() {
		return ((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, useCaches))
				.getNomeFabricantes();
	}

	/**
	 * Keys are lower-cased names. Two attributes differing only in case collapse into one entry,
	 * and the later one in iteration order wins.
	 */
	public Map<String, Atributo> getAtributos() {
		Map<String, Atributo> atributos = new HashMap<String, Atributo>();
		Map<Integer, Atributo> map = ((AtributoDAO) DAOFactory.getDAO(
				AtributoDAO.class, useCaches)).getAtributos();
		for (Atributo attrib : map.values()) {
			atributos.put(attrib.getNome().toLowerCase(), attrib);
		}
		return atributos;
	}

	public Atributo getAtributoByIdAtributo(Integer idAtributo) {
		return ((AtributoDAO) DAOFactory
				.getDAO(AtributoDAO.class, useCaches))
				.getAtributoByIdAtributo(idAtributo);
	}

	/**
	 * Unlike getAtributos, the name is passed to the DAO as given, without lower-casing.
	 */
	public Atributo getAtributo(String nome) {
		return ((AtributoDAO) DAOFactory.getDAO(AtributoDAO.class, useCaches))
				.getAtributoByNome(nome);
	}

	public Map<Atributo, String> getAtributosNotInUserAgent(String userAgent) {
		return ((AtributoDAO) DAOFactory.getDAO(AtributoDAO.class, useCaches))
				.getAtributosNotInUserAgent(userAgent);
	}

	public SortedSet<TipoInterface> getTiposInterface() {
		return TipoInterfaceBO.getTiposInterface();
	}

	public TipoInterface getTipoInterfaceById(Integer idTipoInterface) {
		return TipoInterfaceBO.getTipoInterfaceById(idTipoInterface);
	}

	/**
	 * This drains the enumeration, so the caller cannot iterate it again.
	 */
	public String findUAProfHeader(Enumeration<String> headers) {
		Collection<String> headersCollection = new ArrayList<String>();
		while (headers.hasMoreElements()) {
			headersCollection.add(headers.nextElement());
		}
		return findUAProfHeader(headersCollection);
	}

	/**
	 * Patterns are tried in ascending priority, and every header is checked against one pattern
	 * before the next is tried. So the result is the first header matching the lowest-numbered
	 * pattern, not the first header in the collection. Headers are lower-cased before matching, so
	 * patterns only match lower-case text, but the header is returned in its original case.
	 * Returns null when nothing matches or the collection is empty.
	 */
	public String findUAProfHeader(Collection<String> headers) {
		String result = null;
		boolean achou = false;
		Pattern pattern;
		Matcher matcher;
		for (Iterator<Pattern> iterator = possibleUAProfHeaders.values()
				.iterator(); iterator.hasNext();) {
			pattern = iterator.next();
			for (Iterator<String> iterator2 = headers.iterator(); iterator2
					.hasNext();) {
				String header = iterator2.next();
				matcher = pattern.matcher(header.toLowerCase());
				if (matcher.find()) {
					achou = true;
					result = header;
					break;
				}
			}
			if (achou) {
				break;
			}
		}
		return result;
	}

}
