/*
 * Stores and reads device records keyed by the user-agent string, as SQL Server statements against
 * one main DM_Aparelho row per device plus link rows in DM_AparelhoXGrupo and
 * DM_AparelhoXAtributo. Each public method gets its own Conexao from ControladorBanco under
 * DeviceManager's database label, runs parameterized statements, and closes that connection in a
 * finally block. Writes turn an Aparelho bean into a positional parameter array whose order must
 * match the SQL column list. Reads hand the device row and its group and attribute result sets to
 * fillAparelho, which rebuilds the bean through fillGrupos and fillAtributos. Exceptions are
 * logged and swallowed, so callers get false, null, or the rows collected so far instead of an
 * exception.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.ParametroNulo;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.bean.Grupo;
import com.daldetix.devicemanagement.bean.MultiEstado;
import com.daldetix.devicemanagement.util.UserAgentUtil;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of AparelhoDAO; the logger is its only state, so calls share nothing
 * except what the database holds.
 */
public class _sqlserver_AparelhoDAO extends DAOClass implements AparelhoDAO {

	/**
	 * Logger named "dm", the same log4j logger any other code gets by that name; it is created
	 * once per instance because the field is not static.
	 */
	Logger log = Logger.getLogger("dm");

	/**
	 * Inserts the device row, then one link row per group id and one per attribute, all on one
	 * connection and in that order. Returns true only when the main INSERT reports a changed row
	 * and every link insert after it also runs without an exception. A bean without userAgent is
	 * rejected before any connection is opened.
	 */
	public boolean addAparelho(Aparelho aparelho) {
		// The isTraceEnabled guard means the string concatenation, including aparelho's toString,
		// runs only while tracing is on.
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método. Parâmetros { aparelho = " + aparelho
					+ " }");
		}
		Conexao conexao = null;
		boolean result = false;
		// userAgent is the key every table here is joined on, so nothing is stored without it. A
		// null aparelho throws NullPointerException at this line, outside the try, so that
		// exception reaches the caller.
		if (aparelho.getUserAgent() == null) {
			log.error("Objeto Aparelho passado não possui userAgent.");
		} else {
			try {
				conexao = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());
				// Lists 38 columns. dataInsercao and dataAprovacao are not among them, so a new
				// row takes whatever the table supplies for those two. aprovaAparelho or
				// updateAparelho sets the approval date later.
				String sql = "INSERT INTO DM_Aparelho (userAgent, "
						+ "idTipoInterface, " + "fabricante, " + "modelo, "
						+ "uaProf, " + "alturaBrowser, " +

						"larguraBrowser, " + "alturaDownload, "
						+ "larguraDownload, " + "numeroCores, "
						+ "flagSuportaWallpaper, "
						+ "flagSuportaImagemAnimada, "
						+ "tamanhoMaxDownloadImagem, " + "flagSuportaSomMP3, "
						+ "flagSuportaSomAMR, "
						+ "flagSuportaSomPolifonico, "
						+ "flagSuportaSomPolifonicoSPMIDI, "
						+ "numeroCanaisSom, " + "flagSuportaSomMonofonico, "
						+ "tipoMonofonico, " + "tamanhoMaxDownloadSom, " +

						"flagSuportaWAP, " + "flagSuportaMMS, " + "idTipoMMS, "
						+ "bitRateSomMP3, " + "bitRateSomAMR, "
						+ "qualidadeAudioSpeaker, " + "flagMediaAutoPlay, "
						+ "flagSuportaVideo, " + "flagSuportaVideo3GPP, "
						+ "flagSuportaVideoMPEG4, " + "bitRateVideo3GPP, "
						+ "flagSuportaVideoQVGA, " + "flagSuportaVideoQCIF, "
						+ "flagSuportaVideoSQCIF, " + "videoMaxFrameRate, "
						+ "tamanhoMaxDownloadVideo, "
						+ "multiEstadoSuportaDRM "

						+ ") VALUES " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
						+ " ";
				// Holds 38 values, one per column above and in the same order, so a column added
				// there needs a value at the same position here. A null object field is passed as
				// a ParametroNulo with that column's java.sql.Types code. Boolean getters are
				// boxed as Boolean.TRUE or FALSE. tipoInterface and tipoMMS are stored by id and
				// tipoSomMonofonico by name, the keys fillAparelho uses to look them up again.
				Object[] parametros = { aparelho.getUserAgent(),
						(aparelho.getTipoInterface() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getTipoInterface()
								.getIdTipoInterface()),
						(aparelho.getFabricante() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho.getFabricante()),
						(aparelho.getModelo() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho.getModelo()),
						(aparelho.getUaProf() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho.getUaProf()),

						(aparelho.getAlturaBrowser() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getAlturaBrowser()),
						(aparelho.getLarguraBrowser() == null ? new ParametroNulo(
								Types.INTEGER)
								: aparelho.getLarguraBrowser()),
						(aparelho.getAlturaDownload() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getAlturaDownload()),
						(aparelho.getLarguraDownload() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getLarguraDownload()),
						(aparelho.getNumeroCores() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getNumeroCores()),
						(aparelho.isSuportaWallpaper() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaImagemAnimada() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getTamanhoMaximoDownloadImagem() == null ? new ParametroNulo(
								Types.INTEGER)
								: aparelho.getTamanhoMaximoDownloadImagem()),
						(aparelho.isSuportaSomMP3() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaSomAMR() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaSomPolifonico() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.isSuportaSomPolifonicoSPMIDI() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getNumeroCanaisSom() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getNumeroCanaisSom()),
						(aparelho.isSuportaSomMonofonico() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getTipoSomMonofonico() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho
								.getTipoSomMonofonico().getNome()),
						(aparelho.getTamanhoMaximoDownloadSom() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getTamanhoMaximoDownloadSom()),

						(aparelho.isSuportaWAP() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaMMS() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.getTipoMMS() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getTipoMMS()
								.getIdTipoMMS()),
						(aparelho.getBitRateSomMP3() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getBitRateSomMP3()),
						(aparelho.getBitRateSomAMR() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getBitRateSomAMR()),
						(aparelho.getQualidadeAudioSpeaker() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getQualidadeAudioSpeaker()),
						(aparelho.isMediaAutoPlay() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideo() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideo3GPP() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideoMPEG4() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getBitRateVideo3GPP() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getBitRateVideo3GPP()),
						(aparelho.isSuportaVideoQVGA() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideoQCIF() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideoSQCIF() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getVideoMaxFrameRate() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getVideoMaxFrameRate()),
						(aparelho.getTamanhoMaxDownloadVideo() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getTamanhoMaxDownloadVideo()),
						(aparelho.getSuportaDRM() == null ? MultiEstado.TALVEZ
								.getIdMultiEstado() : aparelho.getSuportaDRM()
								.getIdMultiEstado()) };
				// Only this count decides the result; the counts returned by the link inserts
				// below are ignored.
				int linhasAlteradas = conexao.executarAlteracao(sql, parametros);
				if (aparelho.getGrupos() != null) {
					// Only the map's keys are written; the Grupo values are never read, so each
					// key must itself be an existing idGrupo. Map keys are unique, so no duplicate
					// link is sent within one call.
					for (Integer idGrupo : aparelho.getGrupos().keySet()) {
						sql = "INSERT INTO DM_AparelhoXGrupo (userAgent, idGrupo) VALUES (?, ?)";
						parametros = new Object[] { aparelho.getUserAgent(),
								idGrupo };
						conexao.executarAlteracao(sql, parametros);
					}
				}

				// A null attribute map is skipped, just as a null group map is; an empty map also
				// inserts nothing.
				if (aparelho.getAtributos() != null) {
					// Each attribute is stored by its id, with the map's value for that key as
					// valor. A null value goes into the array as a bare null, not as the typed
					// ParametroNulo used for the device columns.
					for (Atributo atributo : aparelho.getAtributos().keySet()) {
						sql = "INSERT INTO DM_AparelhoXAtributo (userAgent, idAtributo, valor) VALUES (?, ?, ?)";
						parametros = new Object[] { aparelho.getUserAgent(),
								atributo.getIdAtributo(), aparelho.getAtributos().get(atributo) };

						conexao.executarAlteracao(sql, parametros);
					}
				}

				// Assigned only after every link insert has run, so an exception in any of them
				// leaves result false even though the main INSERT has already executed.
				result = (linhasAlteradas > 0);

			} catch (Exception e) {

				// With debug enabled the Throwable itself is passed to log4j, so the full stack
				// trace goes to the log. Otherwise only its toString is logged. printStackTrace
				// then writes the trace to standard error in both cases.
				if (log.isDebugEnabled()) {
					log.error("Exceção: " + e.toString(), e);
				} else {
					log.error("Exceção: " + e.toString());
				}
				e.printStackTrace();

			} finally {
				// conexao is still null when obtemConexao itself threw, hence the check before
				// closing.
				if (conexao != null)
					conexao.fechar();
			}
		}

		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Sets dataAprovacao to the current date on the row whose userAgent matches exactly. Returns
	 * false when the bean has no userAgent, when no row matches, or on any exception. No other
	 * column, group or attribute is touched.
	 */
	public boolean aprovaAparelho(Aparelho aparelho) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método. Parâmetros { aparelho = " + aparelho
					+ " }");
		}
		Conexao conexao = null;
		boolean result = false;
		if (aparelho.getUserAgent() == null) {
			log.error("Objeto Aparelho passado não possui userAgent.");
		} else {
			try {
				conexao = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());
				String sql = "UPDATE DM_Aparelho SET dataAprovacao = ? WHERE userAgent = ? ";
				// A data de aprovação é a data corrente
				Object[] parametros = { new Date(System.currentTimeMillis()),
						aparelho.getUserAgent() };

				int linhasAlteradas = conexao.executarAlteracao(sql, parametros);
				// The test is greater than zero rather than equal to one, so it still holds if the
				// update touched more than one row.
				result = (linhasAlteradas > 0);
			} catch (Exception e) {
				log.error("Exceção: " + e.toString());
				// Each stack frame is logged as a separate debug line, so the trace appears only
				// when the dm logger is at debug level; the error line above is always written.
				StackTraceElement[] ste = e.getStackTrace();
				for (int i = 0; i < ste.length; i++) {
					log.debug("Exceção StackTrace: " + ste[i]);
				}
				e.printStackTrace();

			} finally {
				if (conexao != null)
					conexao.fechar();
			}
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Finds a device by exact userAgent. On a miss it tries once more with the string that
	 * UserAgentUtil.trimUserAgent returns for it. The result is the bean fillAparelho builds from
	 * the first matching row. It is null when neither attempt finds a row or when anything throws,
	 * and also when fillAparelho itself fails.
	 */
	public Aparelho getAparelhoByUserAgent(String userAgent) {

		if (log.isTraceEnabled()) {
			log.trace("Entrando no método. Parâmetros: { userAgent = "
					+ userAgent + " }");
		}

		Conexao conexao = null;

		Aparelho result = null;

		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());
			String sqlAparelho = "SELECT * FROM DM_Aparelho WHERE userAgent = ? ";
			String sqlGrupos = "SELECT G.* FROM DM_AparelhoXGrupo A, DM_Grupos G WHERE A.idGrupo = G.idGrupo AND A.userAgent = ? ORDER BY G.nome ";
			String sqlAtributos = "SELECT AA.*, A.nome, A.descricao FROM DM_AparelhoXAtributo AA, DM_Atributo A WHERE AA.idAtributo = A.idAtributo AND AA.userAgent = ? ORDER BY A.nome ";
			// A single one-element array feeds all three queries, so replacing its element below
			// points the group and attribute queries at the new key as well.
			Object[] parametros = { userAgent };
			ResultSet rsAparelho = conexao.executarConsulta(sqlAparelho,
					parametros);
			// All three queries run before the device row is checked, so the group and attribute
			// sets for the same key are ready to go to fillAparelho with it.
			ResultSet rsGrupos = conexao.executarConsulta(sqlGrupos, parametros);
			ResultSet rsAtributos = conexao.executarConsulta(sqlAtributos,
					parametros);
			// Only the first matching row is read; the cursor is not advanced again.
			if (rsAparelho.next()) {
				result = fillAparelho(rsAparelho, rsGrupos, rsAtributos);
			} else {
				// Tenta novamente com o userAgent reduzido
				rsAparelho.close();
				// The retry reruns the same three queries with the trimmed string. If that also
				// finds no device row, result stays null and nothing more is tried.
				parametros[0] = UserAgentUtil.trimUserAgent(userAgent);
				rsAparelho = conexao
						.executarConsulta(sqlAparelho, parametros);
				rsGrupos = conexao.executarConsulta(sqlGrupos, parametros);
				rsAtributos = conexao
						.executarConsulta(sqlAtributos, parametros);
				if (rsAparelho.next()) {
					result = fillAparelho(rsAparelho, rsGrupos, rsAtributos);
				}
			}

		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
		}

		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}

		return result;
	}

	/**
	 * Returns every device as a bean, in whatever order the database gives since the query has no
	 * ORDER BY. For each row a second connection runs the group query and is closed at the end of
	 * that iteration, while the attribute query runs on the connection that is reading the device
	 * rows. An exception stops the loop, and the devices built up to that point are returned.
	 */
	public Collection<Aparelho> getAparelhos() {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;
		Conexao conexaoGrupo = null;
		Collection<Aparelho> result = new LinkedList<Aparelho>();
		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			String sqlAparelho = "SELECT * FROM DM_Aparelho ";
			ResultSet rsAparelho = conexao.executarConsulta(sqlAparelho);

			// fillAparelho has to run before next() is called again, because it reads the columns
			// of the current device row.
			while (rsAparelho.next()) {
				conexaoGrupo = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());

				String sqlGrupos = "SELECT G.* FROM DM_AparelhoXGrupo A, DM_Grupos G WHERE A.idGrupo = G.idGrupo AND A.userAgent = ? ORDER BY G.nome ";
				// The current row's userAgent links it to its group and attribute rows; it is read
				// again at the attribute query below, once for each query.
				Object[] parametros = { rsAparelho.getString("userAgent") };
				ResultSet rsGrupos = conexaoGrupo.executarConsulta(sqlGrupos,
						parametros);

				String sqlAtributos = "SELECT AA.*, A.nome, A.descricao FROM DM_AparelhoXAtributo AA, DM_Atributo A WHERE AA.idAtributo = A.idAtributo AND AA.userAgent = ? ORDER BY A.nome ";
				parametros = new Object[] { rsAparelho.getString("userAgent") };
				ResultSet rsAtributos = conexao.executarConsulta(sqlAtributos,
						parametros);

				result.add(fillAparelho(rsAparelho, rsGrupos, rsAtributos));
				conexaoGrupo.fechar();
			}

		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
			// closes the per-row connection when an error left it open
			if (conexaoGrupo != null)
				conexaoGrupo.fechar();
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;

	}

	/**
	 * Runs the same row-to-bean loop as getAparelhos, limited to rows whose fabricante equals the
	 * argument. The group and attribute queries run on the same connection as the device query, so
	 * no second connection is opened. An exception returns the devices collected up to that point.
	 */
	public Collection<Aparelho> getAparelhosByFabricante(String fabricante) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;

		Collection<Aparelho> result = new LinkedList<Aparelho>();

		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			// The equality test is exact, so the match depends on the column's collation, not on
			// any trimming or case folding done here.
			String sqlAparelho = "SELECT * FROM DM_Aparelho WHERE fabricante = ? ";
			ResultSet rsAparelho = conexao
					.executarConsulta(sqlAparelho, new Object[] { fabricante });

			while (rsAparelho.next()) {
				String sqlGrupos = "SELECT G.* FROM DM_AparelhoXGrupo A, DM_Grupos G WHERE A.idGrupo = G.idGrupo AND A.userAgent = ? ORDER BY G.nome ";
				Object[] parametros = { rsAparelho.getString("userAgent") };
				ResultSet rsGrupos = conexao.executarConsulta(sqlGrupos,
						parametros);

				String sqlAtributos = "SELECT AA.*, A.nome, A.descricao FROM DM_AparelhoXAtributo AA, DM_Atributo A WHERE AA.idAtributo = A.idAtributo AND AA.userAgent = ? ORDER BY A.nome ";
				parametros = new Object[] { rsAparelho.getString("userAgent") };
				ResultSet rsAtributos = conexao.executarConsulta(sqlAtributos,
						parametros);

				result.add(fillAparelho(rsAparelho, rsGrupos, rsAtributos));
			}

		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
		}

		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}

		return result;
	}

	/**
	 * Rows must match both fabricante and modelo exactly. For each row a new connection runs the
	 * group and attribute queries. That connection is closed once fillAparelho has consumed both
	 * sets.
	 */
	public Collection<Aparelho> getAparelhosByFabricanteAndModelo(
			String fabricante, String modelo) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;
		Conexao conexaoGrupo = null;

		Collection<Aparelho> result = new LinkedList<Aparelho>();

		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			String sqlAparelho = "SELECT * FROM DM_Aparelho WHERE fabricante = ? AND modelo = ? ";
			ResultSet rsAparelho = conexao.executarConsulta(sqlAparelho,
					new Object[] { fabricante, modelo });

			// fillAparelho reads the current device row, so it must run before the next iteration
			// moves the cursor on.
			while (rsAparelho.next()) {
				conexaoGrupo = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());

				String sqlGrupos = "SELECT G.* FROM DM_AparelhoXGrupo A, DM_Grupos G WHERE A.idGrupo = G.idGrupo AND A.userAgent = ? ORDER BY G.nome ";
				Object[] parametros = { rsAparelho.getString("userAgent") };
				ResultSet rsGrupos = conexaoGrupo.executarConsulta(sqlGrupos,
						parametros);

				String sqlAtributos = "SELECT AA.*, A.nome, A.descricao FROM DM_AparelhoXAtributo AA, DM_Atributo A WHERE AA.idAtributo = A.idAtributo AND AA.userAgent = ? ORDER BY A.nome ";
				parametros = new Object[] { rsAparelho.getString("userAgent") };
				ResultSet rsAtributos = conexaoGrupo.executarConsulta(
						sqlAtributos, parametros);

				result.add(fillAparelho(rsAparelho, rsGrupos, rsAtributos));
				// Closed only after fillAparelho has read rsGrupos and rsAtributos, because both
				// come from this connection.
				conexaoGrupo.fechar();
			}

		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
			// closes the per-row connection when an error left it open
			if (conexaoGrupo != null)
				conexaoGrupo.fechar();
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Returns the distinct manufacturer values with no ORDER BY. A NULL fabricante column shows up
	 * as one null entry, since DISTINCT collapses NULLs into one row and getString returns null
	 * for it. An error returns whatever was read before it, possibly an empty list.
	 */
	public Collection<String> getNomeFabricantes() {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;
		Collection<String> result = new LinkedList<String>();
		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			String sql = "SELECT DISTINCT fabricante FROM DM_Aparelho ";
			ResultSet rs = conexao.executarConsulta(sql);
			while (rs.next()) {
				result.add(rs.getString("fabricante"));
			}
		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Returns the distinct model names among rows with the given manufacturer, unsorted; a NULL
	 * modelo appears once as a null entry.
	 */
	public Collection<String> getNomeModelos(String fabricante) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;
		Collection<String> result = new LinkedList<String>();
		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			String sql = "SELECT DISTINCT modelo FROM DM_Aparelho WHERE fabricante = ? ";
			ResultSet rs = conexao.executarConsulta(sql, new Object[] { fabricante });
			while (rs.next()) {
				result.add(rs.getString("modelo"));
			}
		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Builds the WHERE clause from whichever filter arguments are non-null. Date bounds are bound
	 * as java.sql.Date, and the matching devices come back sorted by manufacturer, model and
	 * insertion time. If every argument is null, every device is returned. Groups and attributes
	 * for each row come from a per-row connection, as in getAparelhosByFabricanteAndModelo.
	 */
	public Collection<Aparelho> getAparelhos(String fabricante,
			String dataInsercaoInicio, String dataInsercaoFim,
			String dataAprovacaoInicio, String dataAprovacaoFim,
			String dataAprovacaoNula) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;
		Conexao conexaoGrupo = null;

		Collection<Aparelho> result = new LinkedList<Aparelho>();

		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			StringBuilder sqlAparelho = new StringBuilder();
			sqlAparelho.append("SELECT * FROM DM_Aparelho ");
			// The constant-true condition lets each filter below start with AND, whether or not an
			// earlier filter was appended.
			sqlAparelho.append("WHERE 1 = 1 ");

			// Values are added in the same order as their placeholders are appended, which is what
			// pairs each ? with its value; dataAprovacaoNula is the only filter that adds no
			// value.
			List<Object> parametros = new ArrayList<Object>();
			// Each date string is parsed as day/month/four-digit year to midnight of that day in
			// the default time zone; an end bound is moved to the last millisecond of its day, so
			// that <= takes in the whole day. A string that does not parse throws before the query
			// runs, giving an empty result.
			SimpleDateFormat formato = new SimpleDateFormat(
					"dd/MM/yyyy");

			// Example: fabricante set and only dataAprovacaoNula set among the rest gives WHERE 1
			// = 1 AND fabricante = ? AND dataAprovacao IS NULL, with a single bound value.
			if (fabricante != null) {
				sqlAparelho.append(" AND fabricante = ?");
				parametros.add(fabricante);
			}

			if (dataInsercaoInicio != null) {
				sqlAparelho.append(" AND dataInsercao >= ?");
				parametros.add(new Date(formato
						.parse(dataInsercaoInicio).getTime()));
			}

			if (dataInsercaoFim != null) {
				sqlAparelho.append(" AND dataInsercao <= ?");
				// 24*60*60*1000 is 86,400,000 ms, which fits in an int, and minus one is
				// 86,399,999. A day parsed to midnight therefore becomes 23:59:59.999 of that same
				// day.
				parametros.add(new Date(formato
						.parse(dataInsercaoFim).getTime() + 24*60*60*1000 - 1));
			}

			if (dataAprovacaoInicio != null) {
				sqlAparelho.append(" AND dataAprovacao >= ?");
				parametros.add(new Date(formato
						.parse(dataAprovacaoInicio).getTime()));
			}

			if (dataAprovacaoFim != null) {
				sqlAparelho.append(" AND dataAprovacao <= ?");
				// Same end-of-day arithmetic as for dataInsercaoFim: 86,399,999 ms added to that
				// day's midnight.
				parametros.add(new Date(formato
						.parse(dataAprovacaoFim).getTime() + 24*60*60*1000 - 1));
			}

			// Any non-null value turns this filter on, whatever its text, even "false". Combined
			// with an approval date bound it matches no row, because a NULL dataAprovacao fails
			// both >= and <=.
			if (dataAprovacaoNula != null) {
				sqlAparelho.append(" AND dataAprovacao IS NULL");
			}

			// The sort is applied after all filters, so it holds for any combination of them.
			sqlAparelho.append(" ORDER BY fabricante, modelo, dataInsercao");
			ResultSet rsAparelho = conexao.executarConsulta(sqlAparelho
					.toString(), parametros.toArray());

			// Each iteration opens its own connection for the two per-device queries and closes it
			// once fillAparelho has consumed them.
			while (rsAparelho.next()) {
				conexaoGrupo = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());

				String sqlGrupos = "SELECT G.* FROM DM_AparelhoXGrupo A, DM_Grupos G WHERE A.idGrupo = G.idGrupo AND A.userAgent = ? ORDER BY G.nome ";
				ResultSet rsGrupos = conexaoGrupo.executarConsulta(sqlGrupos,
						new Object[] { rsAparelho.getString("userAgent") });

				String sqlAtributos = "SELECT AA.*, A.nome, A.descricao FROM DM_AparelhoXAtributo AA, DM_Atributo A WHERE AA.idAtributo = A.idAtributo AND AA.userAgent = ? ORDER BY A.nome ";
				ResultSet rsAtributos = conexaoGrupo.executarConsulta(
						sqlAtributos, new Object[] { rsAparelho.getString("userAgent") });

				result.add(fillAparelho(rsAparelho, rsGrupos, rsAtributos));
				conexaoGrupo.fechar();
			}

		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
			// closes the per-row connection when an error left it open
			if (conexaoGrupo != null)
				conexaoGrupo.fechar();
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Lists the devices linked to one group through DM_AparelhoXGrupo. SELECT * over the join also
	 * returns the link columns, but fillAparelho reads only the device columns it names. Each
	 * device's groups are then loaded separately, so every returned bean carries all of its
	 * groups, not just idGrupo.
	 */
	public Collection<Aparelho> getAparelhosByGrupo(Integer idGrupo) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método.");
		}
		Conexao conexao = null;
		Conexao conexaoGrupo = null;
		Collection<Aparelho> result = new LinkedList<Aparelho>();
		try {
			conexao = ControladorBanco.obtemConexao(DeviceManager
					.getDbLabel());
			// The join yields one device row per link row, so the number of results equals the
			// number of links to idGrupo.
			String sqlAparelho = "SELECT * FROM DM_Aparelho A, DM_AparelhoXGrupo AG WHERE A.userAgent = AG.userAgent AND AG.idGrupo = ? ";
			ResultSet rsAparelho = conexao
					.executarConsulta(sqlAparelho, new Object[] { idGrupo });

			while (rsAparelho.next()) {
				conexaoGrupo = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());

				String sqlGrupos = "SELECT G.* FROM DM_AparelhoXGrupo A, DM_Grupos G WHERE A.idGrupo = G.idGrupo AND A.userAgent = ? ORDER BY G.nome ";
				Object[] parametros = { rsAparelho.getString("userAgent") };
				ResultSet rsGrupos = conexaoGrupo.executarConsulta(sqlGrupos,
						parametros);

				String sqlAtributos = "SELECT AA.*, A.nome, A.descricao FROM DM_AparelhoXAtributo AA, DM_Atributo A WHERE AA.idAtributo = A.idAtributo AND AA.userAgent = ? ORDER BY A.nome ";
				parametros = new Object[] { rsAparelho.getString("userAgent") };
				ResultSet rsAtributos = conexaoGrupo.executarConsulta(
						sqlAtributos, parametros);

				result.add(fillAparelho(rsAparelho, rsGrupos, rsAtributos));
				conexaoGrupo.fechar();
			}

		} catch (Exception e) {
			log.error("Exceção: " + e.toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				log.debug("Exceção StackTrace: " + ste[i]);
			}
			e.printStackTrace();

		} finally {
			if (conexao != null)
				conexao.fechar();
			// closes the per-row connection when an error left it open
			if (conexaoGrupo != null)
				conexaoGrupo.fechar();
		}
		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Overwrites every stored column of the device except userAgent and dataInsercao. It then
	 * replaces the device's group and attribute links by deleting all of them and inserting the
	 * bean's current ones. Returns true only if the UPDATE changed a row and every link statement
	 * completed. When no row matched, the link tables are still rewritten under that userAgent and
	 * the result is false.
	 */
	public boolean updateAparelho(Aparelho aparelho) {
		if (log.isTraceEnabled()) {
			log.trace("Entrando no método. Parâmetros { aparelho = " + aparelho
					+ " }");
		}
		Conexao conexao = null;
		boolean result = false;
		if (aparelho.getUserAgent() == null) {
			log.error("Objeto Aparelho passado não possui userAgent.");
		} else {
			try {
				conexao = ControladorBanco.obtemConexao(DeviceManager
						.getDbLabel());
				// Unlike the INSERT, this also sets dataAprovacao. A bean with no approval date
				// sends a typed null for it, overwriting the date that aprovaAparelho stored.
				String sql = "UPDATE DM_Aparelho SET idTipoInterface = ?, "
						+ "fabricante = ?, " + "modelo = ?, " + "uaProf = ?, "
						+ "alturaBrowser = ?, " + "larguraBrowser = ?, "
						+ "alturaDownload = ?, " + "larguraDownload = ?, "
						+ "numeroCores = ?, " + "flagSuportaWallpaper = ?, "
						+ "flagSuportaImagemAnimada = ?, "
						+ "tamanhoMaxDownloadImagem = ?, "
						+ "flagSuportaSomMP3 = ?, "
						+ "flagSuportaSomAMR = ?, "
						+ "flagSuportaSomPolifonico = ?, "
						+ "flagSuportaSomPolifonicoSPMIDI = ?, "
						+ "numeroCanaisSom = ?, "
						+ "flagSuportaSomMonofonico = ?, "
						+ "tipoMonofonico = ?, "
						+ "tamanhoMaxDownloadSom = ?, " + "flagSuportaWAP = ?, "
						+ "flagSuportaMMS = ?, " + "idTipoMMS = ?, "

						+ "dataAprovacao = ?, "
						+ "flagMediaAutoPlay = ?, "
						+ "flagSuportaVideo = ?, "
						+ "flagSuportaVideo3gpp = ?, "
						+ "flagSuportaVideoMPEG4 = ?, "

						+ "flagSuportaVideoQVGA = ?, "
						+ "flagSuportaVideoQcif = ?, "
						+ "flagSuportaVideoSqcif = ?, "
						+ "bitRateVideo3gpp = ?, "
						+ "bitRateSomAMR = ?, "
						+ "bitRateSomMP3 = ?, "
						+ "qualidadeAudioSpeaker = ?,  "

						+ "videoMaxFrameRate = ?, "
						+ "tamanhoMaxDownloadVideo = ?, "
						+ "multiEstadoSuportaDRM = ? "

						+ "WHERE userAgent = ? ";

				// The order follows this SET list, not the INSERT's column list: here the bit
				// rates and speaker quality come after the video flags. dataAprovacao sits in
				// position 24 and userAgent is last, for the WHERE clause, making 39 values for 38
				// SET placeholders plus one.
				Object[] parametros = {
						(aparelho.getTipoInterface() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getTipoInterface()
								.getIdTipoInterface()),
						(aparelho.getFabricante() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho.getFabricante()),
						(aparelho.getModelo() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho.getModelo()),
						(aparelho.getUaProf() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho.getUaProf()),

						(aparelho.getAlturaBrowser() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getAlturaBrowser()),
						(aparelho.getLarguraBrowser() == null ? new ParametroNulo(
								Types.INTEGER)
								: aparelho.getLarguraBrowser()),
						(aparelho.getAlturaDownload() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getAlturaDownload()),
						(aparelho.getLarguraDownload() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getLarguraDownload()),
						(aparelho.getNumeroCores() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getNumeroCores()),
						(aparelho.isSuportaWallpaper() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaImagemAnimada() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getTamanhoMaximoDownloadImagem() == null ? new ParametroNulo(
								Types.INTEGER)
								: aparelho.getTamanhoMaximoDownloadImagem()),

						(aparelho.isSuportaSomMP3() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaSomAMR() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaSomPolifonico() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.isSuportaSomPolifonicoSPMIDI() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getNumeroCanaisSom() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getNumeroCanaisSom()),
						(aparelho.isSuportaSomMonofonico() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getTipoSomMonofonico() == null ? new ParametroNulo(
								Types.VARCHAR) : aparelho
								.getTipoSomMonofonico().getNome()),
						(aparelho.getTamanhoMaximoDownloadSom() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getTamanhoMaximoDownloadSom()),

						(aparelho.isSuportaWAP() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaMMS() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.getTipoMMS() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getTipoMMS()
								.getIdTipoMMS()),

						(aparelho.getDataAprovacao() == null ? new ParametroNulo(
								Types.DATE)
								: aparelho.getDataAprovacao()),
						(aparelho.isMediaAutoPlay() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideo() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideo3GPP() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideoMPEG4() ? Boolean.TRUE
								: Boolean.FALSE),

						(aparelho.isSuportaVideoQVGA() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideoQCIF() ? Boolean.TRUE
								: Boolean.FALSE),
						(aparelho.isSuportaVideoSQCIF() ? Boolean.TRUE
								: Boolean.FALSE), (aparelho
								.getBitRateVideo3GPP() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getBitRateVideo3GPP()),
						(aparelho.getBitRateSomAMR() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getBitRateSomAMR()),
						(aparelho.getBitRateSomMP3() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho.getBitRateSomMP3()),
						(aparelho.getQualidadeAudioSpeaker() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getQualidadeAudioSpeaker()),

						(aparelho.getVideoMaxFrameRate() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getVideoMaxFrameRate()),
						(aparelho.getTamanhoMaxDownloadVideo() == null ? new ParametroNulo(
								Types.INTEGER) : aparelho
								.getTamanhoMaxDownloadVideo()),
						(aparelho.getSuportaDRM() == null ? MultiEstado.TALVEZ
								.getIdMultiEstado() : aparelho.getSuportaDRM()
								.getIdMultiEstado()),

						// The Where
						aparelho.getUserAgent() };

				// As in addAparelho, only this count feeds the result; the delete and insert
				// counts below are ignored.
				int linhasAlteradas = conexao.executarAlteracao(sql, parametros);
				// Removendo os grupos do aparelho
				sql = "DELETE DM_AparelhoXGrupo WHERE userAgent = ?";
				// Deleting and then inserting makes the stored links equal to the bean's map. A
				// null or empty group map leaves the device with no groups at all.
				parametros = new Object[] { aparelho.getUserAgent() };
				conexao.executarAlteracao(sql, parametros);

				// Inserindo os grupos do aparelho
				if (aparelho.getGrupos() != null) {
					// Only keys are stored, as in addAparelho, so the ids here must be valid
					// idGrupo values.
					for (Integer idGrupo : aparelho.getGrupos().keySet()) {
						sql = "INSERT INTO DM_AparelhoXGrupo (userAgent, idGrupo) VALUES (?, ?)";
						parametros = new Object[] { aparelho.getUserAgent(),
								idGrupo };
						conexao.executarAlteracao(sql, parametros);
					}
				}

				// Attributes are replaced the same way: all of the device's rows are removed
				// first, so a null map leaves the device with no attributes.
				sql = "DELETE DM_AparelhoXAtributo WHERE userAgent = ?";
				parametros = new Object[] { aparelho.getUserAgent() };
				conexao.executarAlteracao(sql, parametros);

				if (aparelho.getAtributos() != null) {
					// Each key's id and its mapped value become one row; a null value is passed as
					// a bare null, as in addAparelho.
					for (Atributo atributo : aparelho.getAtributos().keySet()) {
						sql = "INSERT INTO DM_AparelhoXAtributo (userAgent, idAtributo, valor) VALUES (?, ?, ?)";
						parametros = new Object[] { aparelho.getUserAgent(),
								atributo.getIdAtributo(), aparelho.getAtributos().get(atributo) };

						conexao.executarAlteracao(sql, parametros);
					}
				}

				// Assigned only after both link rewrites, so an exception in them returns false
				// even though the main UPDATE has already run.
				result = (linhasAlteradas > 0);

			} catch (Exception e) {
				log.error("Exceção: " + e.toString());
				StackTraceElement[] ste = e.getStackTrace();
				for (int i = 0; i < ste.length; i++) {
					log.debug("Exceção StackTrace: " + ste[i]);
				}
				e.printStackTrace();

			} finally {
				if (conexao != null)
					conexao.fechar();
			}
		}

		if (log.isTraceEnabled()) {
			log.trace("Resultado = " + result);
			log.trace("Saindo do método.");
		}
		return result;
	}

	/**
	 * Builds an Aparelho from the current row of rsAparelho, which the caller must already have
	 * positioned with next(). fillGrupos and fillAtributos read rsGrupos and rsAtributos to their
	 * end. Returns null when rsAparelho is null, or when anything throws while building the bean.
	 */
	private Aparelho fillAparelho(ResultSet rsAparelho, ResultSet rsGrupos,
			ResultSet rsAtributos) {
		Aparelho aparelho = null;
		if (rsAparelho != null) {
			// texto holds each column's string form in turn, so one null test per column decides
			// between null and a converted value.
			String texto = null;
			try {
				// Nullable integer columns are read with getString so SQL NULL can be told apart
				// from zero; getInt would give 0 for NULL. For example, a NULL alturaBrowser
				// yields a null Integer, and "240" yields 240. A value that new Integer cannot
				// parse throws, and the bean is dropped. tipoInterface, tipoMonofonico, tipoMMS
				// and the DRM state are rebuilt through DAOs from DAOFactory, using the id or name
				// addAparelho stored. Arguments follow the Aparelho constructor's order, not the
				// INSERT's.
				aparelho = new Aparelho(
						rsAparelho.getString("userAgent"),
						((texto = rsAparelho.getString("idTipoInterface")) == null ? null
								: ((TipoInterfaceDAO) DAOFactory
										.getDAO(TipoInterfaceDAO.class))
										.getTipoInterfaceById(new Integer(texto))),
						rsAparelho.getString("fabricante"), rsAparelho
								.getString("modelo"), rsAparelho
								.getString("uaProf"),
						((texto = rsAparelho.getString("alturaBrowser")) == null ? null
								: new Integer(texto)),
						((texto = rsAparelho.getString("larguraBrowser")) == null ? null
								: new Integer(texto)),
						((texto = rsAparelho.getString("alturaDownload")) == null ? null
								: new Integer(texto)),
						((texto = rsAparelho.getString("larguraDownload")) == null ? null
								: new Integer(texto)),
						((texto = rsAparelho.getString("numeroCores")) == null ? null
								: new Integer(texto)), rsAparelho
								.getBoolean("flagSuportaWallpaper"),
						rsAparelho.getBoolean("flagSuportaImagemAnimada"),
						((texto = rsAparelho
								.getString("tamanhoMaxDownloadImagem")) == null ? null
								: new Integer(texto)),
						rsAparelho.getBoolean("flagSuportaSomMP3"),

						((texto = rsAparelho.getString("bitRateSomMP3")) == null ? null
								: new Integer(texto)),

						rsAparelho.getBoolean("flagSuportaSomAMR"),
						((texto = rsAparelho.getString("bitRateSomAMR")) == null ? null
								: new Integer(texto)),
						rsAparelho.getBoolean("flagSuportaSomPolifonico"),
						rsAparelho
								.getBoolean("flagSuportaSomPolifonicoSPMIDI"),
						((texto = rsAparelho.getString("numeroCanaisSom")) == null ? null
								: new Integer(texto)),
						rsAparelho.getBoolean("flagSuportaSomMonofonico"),
						((texto = rsAparelho.getString("tipoMonofonico")) == null ? null
								: ((TipoMonofonicoDAO) DAOFactory
										.getDAO(TipoMonofonicoDAO.class))
										.getTipoMonofonicoByNome(texto)),
						((texto = rsAparelho.getString("tamanhoMaxDownloadSom")) == null ? null
								: new Integer(texto)),

						((texto = rsAparelho.getString("qualidadeAudioSpeaker")) == null ? null
								: new Integer(texto)),

						rsAparelho.getBoolean("flagSuportaWAP"),
						rsAparelho.getBoolean("flagSuportaMMS"),
						((texto = rsAparelho.getString("idTipoMMS")) == null ? null
								: ((TipoMMSDAO) DAOFactory
										.getDAO(TipoMMSDAO.class))
										.getTipoMMSById(new Integer(texto))),
						rsAparelho.getBoolean("flagMediaAutoPlay"),
						rsAparelho.getBoolean("flagSuportaVideo"),
						rsAparelho.getBoolean("flagSuportaVideo3gpp"),
						rsAparelho.getBoolean("flagSuportaVideoMPEG4"),
						((texto = rsAparelho.getString("bitRateVideo3gpp")) == null ? null
								: new Integer(texto)),
						rsAparelho.getBoolean("flagSuportaVideoQVGA"),
						rsAparelho.getBoolean("flagSuportaVideoQcif"),
						rsAparelho.getBoolean("flagSuportaVideoSqcif"),

						((texto = rsAparelho.getString("videoMaxFrameRate")) == null ? null
								: new Integer(texto)),

						((texto = rsAparelho
								.getString("tamanhoMaxDownloadVideo")) == null ? null
								: new Integer(texto)),

						((texto = rsAparelho
								.getString("multiEstadoSuportaDRM")) == null ? null
								: ((MultiEstadoDAO) DAOFactory
										.getDAO(MultiEstadoDAO.class))
										.getMultiEstadoById(new Integer(texto))),

						(rsAparelho.getString("dataInsercao") == null ? null
								: new java.util.Date(rsAparelho.getTimestamp(
										"dataInsercao").getTime())),
						(rsAparelho.getString("dataAprovacao") == null ? null
								: new java.util.Date(rsAparelho.getTimestamp(
										"dataAprovacao").getTime()))

						, fillGrupos(rsGrupos), fillAtributos(rsAtributos));
			} catch (Exception e) {
				// On failure aparelho stays null, because the constructor call never completed;
				// list callers then add that null to their result.
				log.error("Exceção: " + e.toString());
				StackTraceElement[] ste = e.getStackTrace();
				for (int i = 0; i < ste.length; i++) {
					log.debug("Exceção StackTrace: " + ste[i]);
				}
				e.printStackTrace();
			}
		}
		return aparelho;
	}

	/**
	 * Reads every remaining row of rs into a map keyed by idGrupo, so a repeated id keeps only the
	 * last row read. A null result set gives an empty map, and an error returns the entries read
	 * before it.
	 */
	private Map<Integer, Grupo> fillGrupos(ResultSet rs) {
		Map<Integer, Grupo> grupos = new HashMap<Integer, Grupo>();
		if (rs != null) {
			try {
				while (rs.next()) {
					// The key and the Grupo's own id come from the same column, so they always
					// agree; addAparelho and updateAparelho rely on the keys being real group ids.
					grupos.put(new Integer(rs.getInt("idGrupo")), new Grupo(
							new Integer(rs.getInt("idGrupo")), rs
									.getString("nome"), rs
									.getString("descricao")));
				}
			} catch (Exception e) {
				log.error("Exceção: " + e.toString());
				StackTraceElement[] ste = e.getStackTrace();
				for (int i = 0; i < ste.length; i++) {
					log.debug("Exceção StackTrace: " + ste[i]);
				}
				e.printStackTrace();
			}
			return grupos;
		} else {
			return grupos;
		}

	}

	/**
	 * Builds the attribute map from the link rows, resolving each Atributo by id through
	 * AtributoDAO. The value is the row's valor, "" when NULL. On an error, the entries read so far are
	 * returned.
	 */
	private Map<Atributo, String> fillAtributos(ResultSet rs) {
		Map<Atributo, String> atributos = new HashMap<Atributo, String>();
		// Looked up once per call, even when rs is null, and reused for every row.
		AtributoDAO attribDAO = (AtributoDAO) DAOFactory
				.getDAO(AtributoDAO.class);

		if (rs != null) {
			try {
				// An Atributo read twice replaces the earlier entry, if AtributoDAO returns equal
				// objects for the same id.
				while (rs.next()) {
					// A NULL valor, as setAtributoXAparelho leaves it, reads as "".
					atributos.put(attribDAO.getAtributoByIdAtributo(rs
							.getInt("idAtributo")), Objects.toString(rs
							.getString("valor"), ""));
				}
			} catch (Exception e) {
				// As in addAparelho, the full stack trace goes to the log only when debug is
				// enabled; otherwise only the exception's text is logged.
				if (log.isDebugEnabled()) {
					log.error("Exceção: " + e.toString(), e);
				} else {
					log.error("Exceção: " + e.toString());
				}
				e.printStackTrace();
			}

		}
		return atributos;
	}

}
