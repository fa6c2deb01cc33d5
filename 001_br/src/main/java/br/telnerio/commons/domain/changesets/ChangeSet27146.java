/*
 * Creates one table, then seeds print-model records. executa adds the table named by a GoWebHelper
 * string. executarPatch runs a count query and stops if it finds rows. Otherwise it reads three
 * JRXML layouts, compiles them with getBytesRelatorioCompilado, and inserts ModeloImpressaoIReport
 * records for each model row that two later queries return.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.pojo.TipoRelatorioIReport;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoIReportRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import relatorios.Relatorio;

@DBChangeset("6.9.265")
public class ChangeSet27146 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(GoWebHelper.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		byte[] bytesJrxml = null;
		byte[] bytesJrxmlSubRelatorio = null;
		byte[] bytesJrxmlTerceiros = null;
		byte[] bytesRelatorio = null;
		byte[] bytesRelatorioSub = null;
		byte[] bytesRelatorioTerceiro = null;
		
		boolean existeRegistro = false;
		
		SqlNativo sqlVerificacao = new SqlNativo(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		sqlVerificacao.executaQuery();
		// existeRegistro is true only when the counted column is above zero: a count of 0 lets the
		// patch go on, and 3 makes it return.
		if (sqlVerificacao.next())
			existeRegistro = sqlVerificacao.getInt(GoWebHelper.IiIIiiiiiiIiiI("")) > 0;
		sqlVerificacao.close();
		
		// Returning here keeps a second run from inserting the models again. The verification
		// statement has already been closed.
		if (existeRegistro)
			return;

		// Each layout stream is read fully into bytes before the next one is fetched into the same
		// variable.
		InputStream is = Relatorio.getRelatorioJrxml("");
		bytesJrxml = Util.inputStream2ByteArray(is);
		is = Relatorio.getRelatorioJrxml("");
		bytesJrxmlSubRelatorio = Util.inputStream2ByteArray(is);
		is = Relatorio.getRelatorioJrxml("");
		bytesJrxmlTerceiros = Util.inputStream2ByteArray(is);
		
		// bytesRelatorio holds the compiled sub-report alone, and bytesRelatorioSub holds the
		// compiled main layout. Each is null if compilation fails.
		bytesRelatorio = getBytesRelatorioCompilado(bytesJrxmlSubRelatorio, null);
		bytesRelatorioSub = getBytesRelatorioCompilado(bytesJrxml, bytesJrxmlSubRelatorio);
		bytesRelatorioTerceiro = getBytesRelatorioCompilado(bytesJrxmlTerceiros, null);
		
		SqlNativo sqlModeloRelatorio = new SqlNativo(InformacaoCFECanc.IiIIiiiiiiIiiI("")
				+ TipoModelo.ORDEMSERVICO.getSerie()
			);
		sqlModeloRelatorio.executaQuery();
		// Each model id gets two records: a RELATORIO with the main layout, and a SUB_RELATORIO
		// with a parameter name and the sub-report layout.
		while (sqlModeloRelatorio.next()) {
			ModeloImpressaoIReport mod = new ModeloImpressaoIReport();
			mod.setIdModeloImpressao(sqlModeloRelatorio.getLong(""));
			mod.setNome(GoWebHelper.IiIIiiiiiiIiiI(""));
			mod.setArquivo(bytesJrxml);
			mod.setArquivoCompilado(bytesRelatorioSub);
			mod.setTipo(TipoRelatorioIReport.RELATORIO);
			ModeloImpressaoIReportRN.getInstance().incluir(mod, null);
			
			mod = new ModeloImpressaoIReport();
			mod.setIdModeloImpressao(sqlModeloRelatorio.getLong(""));
			mod.setNome(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
			mod.setParametro(GoWebHelper.IiIIiiiiiiIiiI(""));
			mod.setArquivo(bytesJrxmlSubRelatorio);
			mod.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
			mod.setArquivoCompilado(bytesRelatorio);
			ModeloImpressaoIReportRN.getInstance().incluir(mod, null);
		}
		sqlModeloRelatorio.close();

		// The query interleaves string fragments with the series of PEDIDO, PEDIDO_FATURAMENTO,
		// ORCAMENTO and ORCAMENTO_FATURAMENTO. Each row it returns gets one RELATORIO with the
		// third layout.
		sqlModeloRelatorio = new SqlNativo(InformacaoCFECanc.IiIIiiiiiiIiiI("")
				+ TipoModelo.PEDIDO.getSerie() + GoWebHelper.IiIIiiiiiiIiiI("") 
				+ TipoModelo.PEDIDO_FATURAMENTO.getSerie() + InformacaoCFECanc.IiIIiiiiiiIiiI("") 
				+ TipoModelo.ORCAMENTO.getSerie() + GoWebHelper.IiIIiiiiiiIiiI("") 
				+ TipoModelo.ORCAMENTO_FATURAMENTO.getSerie() + InformacaoCFECanc.IiIIiiiiiiIiiI("")
			);
		sqlModeloRelatorio.executaQuery();
		while (sqlModeloRelatorio.next()) {
			ModeloImpressaoIReport mod = new ModeloImpressaoIReport();
			mod.setIdModeloImpressao(sqlModeloRelatorio.getLong(""));
			mod.setNome(GoWebHelper.IiIIiiiiiiIiiI(""));
			mod.setArquivo(bytesJrxmlTerceiros);
			mod.setArquivoCompilado(bytesRelatorioTerceiro);
			mod.setTipo(TipoRelatorioIReport.RELATORIO);
			
			ModeloImpressaoIReportRN.getInstance().incluir(mod, null);
		}
		sqlModeloRelatorio.close();
	}

	/**
	 * A given sub-report is compiled first and its output discarded, so only the main report is
	 * serialized. A JRException or NullPointerException, for example from null bytesJrxml, makes
	 * it return null rather than throw.
	 */
	private byte[] getBytesRelatorioCompilado(byte[] bytesJrxml, byte[] bytesJrxmlSubRelatorio) {
		byte[] bytes = null;
		JasperDesign design;
		try {
			design = JRXmlLoader.load(new ByteArrayInputStream(bytesJrxml));
			if (bytesJrxmlSubRelatorio != null) {
				JasperDesign designSub = JRXmlLoader.load(new ByteArrayInputStream(bytesJrxmlSubRelatorio));
				JasperCompileManager.compileReport(designSub);
			}
			JasperReport report = JasperCompileManager.compileReport(design);
			bytes = Util.serializarObjeto(report);
		} catch (JRException | NullPointerException e) {
			bytes = null;
		}
		return bytes;
	}

}
