/*
 * Builds one report through UViewer that lists SPED fiscal validation exceptions. Depending on
 * flags and data in a GeradorSpedFiscalModel, it appends sections for ST differential ICMS,
 * numbering gaps, the DRCST 2100 record, 1601 entries, presumed credit, and the special regime
 * calculation and documents. imprimirExcecoesArquivo is the only public entry point: it calls each
 * section method in a fixed order and passes the same UViewer along. Each section method either
 * creates the report when it receives null, or appends blank lines and its own nested level to the
 * view it gets. Layout is written as paired calls (inicioTitulo/fimTitulo, inicioLinha/fimLinha,
 * inicioNivel/fimNivel), and the finished report is closed and returned as bytes.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.regranegocio.fiscal.RegimeEspecialRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0150;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1910;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1921;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2100drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2110drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2112drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2113drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2130drcst;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoEntrada;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoSaida;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

//CHECKSTYLE:OFF
public class ImpressaoExcessaoSped {

    /**
     * Single shared instance, created lazily by getInstance. The class has no other fields, so
     * each result depends only on the arguments of the call that produced it.
     */
    private static ImpressaoExcessaoSped instance;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImpressaoExcessaoSped getInstance() {
        if (instance==null) {
            instance = new ImpressaoExcessaoSped();
        }
        return instance;
    }

    /**
     * Assembles the whole report and returns its bytes. Sections are added in this order:
     * exceptions, ST differential, numbering gaps, DRCST, 1601, presumed credit, special regime
     * calculation, then special regime documents. Each is included only when its condition on the
     * arguments holds. The first section that runs creates the report and sets its title, and
     * later ones append to it. Reordering these blocks therefore changes which section opens the
     * document.
     */
    public byte[] imprimirExcecoesArquivo(HashSet<SpedException> excecoes, String tipo, LocalDate dataInicio, LocalDate dataFim,
            GeradorSpedFiscalModel geradorSped, Registro2100drcst registroDrcst)
            throws UnicoMensagemUsuarioException {
        
        // Starts as null so that whichever section runs first creates the report; every later
        // section receives and returns the same view.
        UViewer view = null;
        // A null or empty set skips the exceptions section entirely rather than printing an empty
        // table.
        if ((excecoes!=null) && (excecoes.size()>0)) {
            view = imprimirExcecoes(excecoes, tipo, dataInicio, dataFim);
        }
        // The ST differential section depends only on the model's flag, not on whether any
        // document actually has effective ICMS entries.
        if ((geradorSped!=null) && (geradorSped.isGerarDiferencialIcmsSTRS())) {
            view = imprimirApuracaoStRS(view, geradorSped, dataInicio, dataFim);
        }
        // The gap section runs when there are documents not found, or when numbering validation is
        // on. In the second case it also prints the messages for when no gap or invalid status was
        // found.
        if ((geradorSped!=null) && (!Util.listNullOrEmpty(geradorSped.getDocumentosNaoEncontrados()) || geradorSped.isValidarSaltoNumeracao())) {
            view = imprimirSaltoDeNumeracao(view, geradorSped, dataInicio, dataFim);
        }
        
        // The DRCST section is driven by the separate registroDrcst argument, not by the model, so
        // it can appear even when geradorSped is null.
        if (registroDrcst!=null) {
            view = gerarRelatorioDrcst(view, tipo, registroDrcst);
        }
        // The model decides through imprimir1601 whether the 1601 listing is wanted.
        if ((geradorSped!=null) && (geradorSped.imprimir1601())) {
            view = imprimir1601(view, geradorSped, dataInicio, dataFim);
        }        
        
        // Presumed credit, special regime calculation and special regime documents each need their
        // own data on the model; each one is skipped independently when its data is absent.
        if ((geradorSped!=null) && (geradorSped.getCreditoPresumido()!=null)) {
            view = imprimirCreditoPresumido(view, geradorSped, dataInicio, dataFim);
        }
        if ((geradorSped!=null) && (geradorSped.getRegimeEspecialApuracao() !=null)) {
        	view = imprimirApuracaoRegimeEspecial(view, geradorSped, dataInicio, dataFim);
        }
        if ((geradorSped!=null) && (!Util.listNullOrEmpty(geradorSped.getDocumentosRegimeEspecial()))) {
        	view = imprimirDocumentosRegimeEspecial(view, geradorSped, dataInicio, dataFim);
        }
        
        // Closes the report before its content is taken out as bytes.
        view.fimRelatorio();
        return view.getStream();
    }

    /**
     * Appends the special regime calculation as label/value rows: debits transferred, then the
     * base and rate rows, then the ICMS to be paid. For a single rate, isAliquotaUnica selects one
     * total base with the state rate. Otherwise it prints the state base and rate followed by the
     * interstate base and rate. Every value is written with 2 as the second argument of
     * escreveColuna.
     */
    private UViewer imprimirApuracaoRegimeEspecial(UViewer view, GeradorSpedFiscalModel geradorSped, LocalDate inicio,
			LocalDate fim) throws UnicoMensagemUsuarioException {
        // With no earlier section, the report is created here with a one-column title block and a
        // blank row. Otherwise three blank lines separate this section from the previous one.
        if (view==null) {
            view = criarRelatorio(inicio, fim);
            view.inicioTitulo();
            view.escreveTituloSemFundo("",false);
            
            view.fimTitulo();
            view.inicioLinha();
            view.escreveColuna(" ");
            view.fimLinha();
        } else {
            //linhas em branco
            view.saltaLinha();
            view.saltaLinha();
            view.saltaLinha();
        }
        
        // Bold is switched on only for the section heading and switched back to normal before the
        // table.
        atualizarStyleFont(view, Font.BOLD);
        view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));        
        atualizarStyleFont(view, Font.NORMAL);
        
		// Three columns: label, value, and an empty filler column that every row below writes as
		// an empty string.
		view.inicioNivel(new int[] { 35, 10, 55 });
		view.inicioTitulo();
		view.escreveTituloSemFundo("", false);
		view.escreveTituloSemFundo(" ", true);
		view.escreveTituloSemFundo(" ", true);
		view.inicioLinha();
		view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getDebitosTransferidos(),2);
		view.escreveColuna("");
		view.fimLinha();
        
		// Single-rate mode shows the total base; otherwise the state and interstate bases are each
		// paired with their own rate row.
		if (geradorSped.getRegimeEspecialApuracao().isAliquotaUnica()) {
	        view.inicioLinha();
	        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
	        view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getBaseTotal(),2);
	        view.escreveColuna("");
	        view.fimLinha();
	        view.inicioLinha();
	        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
	        view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getAliquotaEstadual(),2);
	        view.escreveColuna("");
	        view.fimLinha();
		} else {
			view.inicioLinha();
			view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
			view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getBaseEstadual(),2);
			view.escreveColuna("");
			view.fimLinha();
			view.inicioLinha();
			view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
			view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getAliquotaEstadual(),2);
			view.escreveColuna("");
			view.fimLinha();
			view.inicioLinha();
			view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
			view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getBaseInterestadual(),2);
			view.escreveColuna("");
			view.fimLinha();
			view.inicioLinha();
			view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
			view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getAliquotaInterestadual(),2);
			view.escreveColuna("");
			view.fimLinha();
		}
        
		view.inicioLinha();
		view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
		view.escreveColuna(geradorSped.getRegimeEspecialApuracao().getValorIcmsARecolher(),2);
		view.escreveColuna("");
		view.fimLinha();
		
		// Closes the level opened at the start of the table, so the next section starts at the
		// outer level.
		view.fimNivel();
		view.saltaLinha();
        
		return view;
	}

	/**
	 * Appends the list of special regime documents. This method writes only the opening and the
	 * bold heading; the rows themselves are written into the same view by
	 * RegimeEspecialRN.gerarRelatorioDocumentosRegimeEspecial.
	 */
	private UViewer imprimirDocumentosRegimeEspecial(UViewer view, GeradorSpedFiscalModel geradorSped, LocalDate inicio,
			LocalDate fim) throws UnicoMensagemUsuarioException {
        if (view==null) {
            view = criarRelatorio(inicio, fim);
            view.inicioTitulo();
            view.escreveTituloSemFundo("",false);
            
            view.fimTitulo();
            view.inicioLinha();
            view.escreveColuna(" ");
            view.fimLinha();
        } else {
            //linhas em branco
            view.saltaLinha();
            view.saltaLinha();
            view.saltaLinha();
        }
        
        atualizarStyleFont(view, Font.BOLD);
        view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));        
        atualizarStyleFont(view, Font.NORMAL);
        // Two blank lines between the heading and the table that RegimeEspecialRN writes.
        view.saltaLinha();
        view.saltaLinha();
        RegimeEspecialRN.getInstance().gerarRelatorioDocumentosRegimeEspecial(geradorSped.getDocumentosRegimeEspecial(), view, true);
		return view;
	}

	/**
	 * Appends the ST differential ICMS section. It lists documents sorted by date and number, each
	 * with the sum of its outgoing effective ICMS values, followed by a shaded total row. The same
	 * is then done for incoming effective ICMS values. Finally it prints the 1921 adjustment
	 * values whose code equals a fixed label.
	 */
	private UViewer imprimirApuracaoStRS(UViewer view, GeradorSpedFiscalModel geradorSped, 
                    LocalDate inicio, LocalDate fim) throws UnicoMensagemUsuarioException {
        int[] niveis = new int[]{10,10,10,10};
        // novoRel decides whether this method opens the report itself, with the start and end
        // dates as parameters, or adds a four-column level to the report it received.
        boolean novoRel = (view==null);
        if (novoRel) {
            // A new report here uses the four-column widths directly in its constructor instead of
            // opening a nested level.
            view = new UViewer(new SaidaRelatorio(1, null), FinalizadorMap.IiIIiiiiiiIiiI(""), niveis);
            view.inicioRelatorio();
            view.escreveParametro(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), inicio);
            view.escreveParametro(FinalizadorMap.IiIIiiiiiiIiiI(""), fim);
        } else {
            view.inicioNivel(niveis);
        }
        view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.saltaLinha();
        view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));
        // The column header is a real title block in a new report, but an ordinary row when
        // appending to an existing one.
        if (novoRel) {
            view.inicioTitulo();
        } else {
            view.inicioLinha();
        }
        view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
        view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
        view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
        view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
        if (novoRel) {
            view.fimTitulo();
        } else {
            view.fimLinha();
        }
        view.saltaLinha();
        
        // Running total of every document listed in the outgoing part; it is reset before the
        // incoming part.
        BigDecimal t = BigDecimal.ZERO;
        ArrayList<RegistroC100> list = new ArrayList<>(geradorSped.getRegistrosC100().values());
        // Sort key per document: emission date for outgoing documents and entry/exit date for
        // incoming ones, then the document number. Both parts below walk this same sorted list, so
        // they list documents in the same order.
        list.sort((c1, c2) -> Util.compararObjetos(
                        new Comparable[]{c1.isSaida() ? c1.getDataEmissao() : c1.getDataEntradaSaida(), c1.getNumeroDocumento()},
                        new Comparable[]{c2.isSaida() ? c2.getDataEmissao() : c2.getDataEntradaSaida(), c2.getNumeroDocumento()}));
        
        for (RegistroC100 itemc100 : list) {
            // Documents with no outgoing effective ICMS entries get no row and add nothing to the
            // total.
            if (!Util.listNullOrEmpty(itemc100.getListaIcmsEfetivo())) {
                // The sum starts at zero, so entries of 1.20 and 0.35 give 1.55 on that document's
                // row.
                BigDecimal total = itemc100.getListaIcmsEfetivo().stream()
                        .map(RegistroICMSEfetivoSaida::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
                t = t.add(total);
                view.inicioLinha();
                view.escreveColuna(itemc100.getNumeroDocumento());
                view.escreveColuna(itemc100.getSerieDocumento());
                view.escreveColuna(itemc100.getModelo().getId());
                view.escreveColuna(total,2);
                view.fimLinha();
            }
        }
        view.inicioLinha();
        view.escreveColunaComFundo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColunaComFundo("");
        view.escreveColunaComFundo("");
        // The total is rounded to two places with HALF_EVEN, so 10.125 prints as 10.12 and 10.135
        // as 10.14.
        view.escreveColunaComFundo(t.setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        view.saltaLinha();

        view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.saltaLinha();
        // Reset so the incoming total does not carry the outgoing amounts.
        t = BigDecimal.ZERO;
        for (RegistroC100 itemc100 : list) {
            // Same pass over the sorted list, now summing the incoming effective ICMS entries of
            // each document.
            if (!Util.listNullOrEmpty(itemc100.getListaIcmsEfetivoEntrada())) {
                BigDecimal total = itemc100.getListaIcmsEfetivoEntrada().stream()
                        .map(RegistroICMSEfetivoEntrada::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
                t = t.add(total);
                view.inicioLinha();
                view.escreveColuna(itemc100.getNumeroDocumento());
                view.escreveColuna(itemc100.getSerieDocumento());
                view.escreveColuna(itemc100.getModelo().getId());
                view.escreveColuna(total,2);
                view.fimLinha();                
            }
        }
        view.inicioLinha();
        view.escreveColunaComFundo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColunaComFundo("");
        view.escreveColunaComFundo("");
        view.escreveColunaComFundo(t.setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        view.saltaLinha();
        
        // Walks every 1900 record and each of its 1910 records. Where a 1920 exists, it goes
        // through that record's 1921 adjustments. Each adjustment whose code equals the label is
        // printed as its own shaded row, and no total is added for them.
        for (Registro1900 itemReg1900 : geradorSped.getRegistros1900().values()) {
            for (Registro1910 itemReg1910 : itemReg1900.getRegistros1910().values()) {
                if (itemReg1910.getRegistro1920()!=null) {
                    for (Registro1921 itemReg1921 : itemReg1910.getRegistro1920().getRegistros1921().values()) {
                        if (itemReg1921.getAjusteApuracao().equals(FinalizadorMap.IiIIiiiiiiIiiI(""))) {
                            view.inicioLinha();
                            view.escreveColunaComFundo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
                            view.escreveColunaComFundo("");
                            view.escreveColunaComFundo("");
                            view.escreveColunaComFundo(itemReg1921.getValorAjusteApuracao());
                            view.fimLinha();
                        }
                    }
                }
            }
        }
        
        return view;
    }

    /**
     * Creates a new report titled with tipo and lists each exception with its record code, record
     * description and message, sorted by record code. The description column is filled only when
     * the exception class changes from the previous row. The listing stops after a fixed count
     * with a closing text line.
     */
    private UViewer imprimirExcecoes(HashSet<SpedException> excecoes,
            String tipo, LocalDate inicio, LocalDate fim) throws UnicoMensagemUsuarioException {
        UViewer view = new UViewer(new SaidaRelatorio(1, null), tipo, new int[]{10});
        view.inicioRelatorio();
        view.inicioTitulo();
        view.escreveTituloSemFundo("",false);
        
        view.fimTitulo();
        view.inicioLinha();
        view.escreveColuna(" ");
        view.fimLinha();

        // Three columns for code, description and message, opened after the one-column title
        // block.
        view.inicioNivel(new int[]{10,40,70});
        view.escreveParametro(FinalizadorMap.IiIIiiiiiiIiiI(""), inicio);
        view.escreveParametro(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), fim);        
        view.inicioTitulo();
        view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
        view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
        view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
        view.fimTitulo();
        // Class of the previous row. It is null before the first row, so the first row always
        // shows its description.
        Class<?> classe = null;
        view.saltaLinha();
        view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.saltaLinha();
        // Row counter starting at 1 and increased after each row. The loop breaks when it reaches
        // 1500, which is after 1499 rows, and writes a notice line instead of the remaining
        // exceptions.
        int qt = 1;
        
        // Copied to a list because a HashSet has no order that can be sorted.
        ArrayList<SpedException> list = new ArrayList<>(excecoes);
        // Exceptions whose class lacks RegistroSpedFiscalAnotacao sort with no record code. The
        // loop below gives them empty code and description columns too.
        list.sort((s1,s2)-> Util.compararObjetos(
                        s1.getClasse().isAnnotationPresent(RegistroSpedFiscalAnotacao.class)
                        ? s1.getClasse().getAnnotation(RegistroSpedFiscalAnotacao.class).registro() : "",
                        s2.getClasse().isAnnotationPresent(RegistroSpedFiscalAnotacao.class)
                        ? s2.getClasse().getAnnotation(RegistroSpedFiscalAnotacao.class).registro() : ""));
        
        for (SpedException excecao : list) {
            view.inicioLinha();
            String registro="";
            String descRegistro="";
            if (excecao.getClasse().isAnnotationPresent(RegistroSpedFiscalAnotacao.class)) {
                registro = excecao.getClasse().getAnnotation(RegistroSpedFiscalAnotacao.class).registro();
                descRegistro = excecao.getClasse().getAnnotation(RegistroSpedFiscalAnotacao.class).descricao();
            }
            view.escreveColuna(registro);
            
            // A description is written only when the class differs from the previous row's.
            // Consecutive rows from the same class therefore show it only once.
            if ((classe == null) || (!classe.equals(excecao.getClasse()))) {
                classe = excecao.getClasse();
                view.escreveColuna(descRegistro);
            } else {
                view.escreveColuna("");
            }
            view.escreveColuna(excecao.getMessage());
            view.fimLinha();
            qt++;
            if (qt==1500) {
                view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));
                break;
            }
        } 
        view.fimNivel();
        return view;
    }

    /**
     * Appends the DRCST section for a 2100 record: its totals as label/value rows, then, for each
     * 2110 item, the item's figures and optional 2112, 2113 and 2130 tables. The heading is the
     * description from the record class's RegistroSpedFiscalAnotacao, so that class must carry the
     * annotation.
     */
    private UViewer gerarRelatorioDrcst(UViewer view, String tipo, Registro2100drcst registro2100Drcst)
            throws UnicoMensagemUsuarioException {
        
        int[] niveis = new int[]{50,50};
        // When appending, a two-column level is opened here and closed after the totals. A new
        // report gets the widths through its constructor and has no level to close.
        boolean novoRel = (view==null);
        if (novoRel) {
            view = new UViewer(new SaidaRelatorio(1, null), tipo, niveis);
            view.inicioRelatorio();
        } else {
            view.inicioNivel(niveis);
            view.saltaLinha();
        }
        view.escreveTexto(registro2100Drcst.getClass().getAnnotation(RegistroSpedFiscalAnotacao.class).descricao());
        if (novoRel) {
            view.inicioTitulo();
        } else {
            view.inicioLinha();
        }
        view.escreveTitulo(" ",false);
        view.escreveTitulo(" ",true);
        if (novoRel) {
            view.fimTitulo();
        } else {
            view.fimLinha();
        }
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        // Each total is rounded to two places with HALF_EVEN before it is written; for example,
        // 3.445 becomes 3.44.
        view.escreveColuna(registro2100Drcst.getSomaIcmsSTRestituicao().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getSomaIcmsSTComplemento().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getSaldoIcmsSTRestituicao().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getSaldoIcmsSTRessarcimento().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getSaldoIcmsComplementar().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getSaldoIcmsOperacaoPropria().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getValorCreditoIcms().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(registro2100Drcst.getValorIcmsComplementar().setScale(2, RoundingMode.HALF_EVEN));
        view.fimLinha();
        // Matches the inicioNivel done only in the appending case above.
        if (!novoRel) {
            view.fimNivel();
        }
        view.saltaLinha();
        
        view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.saltaLinha();
        // One block per 2110 item, headed by the item code and the description of its 0200 record,
        // both joined with labels into a single text line.
        for (Registro2110drcst registro : registro2100Drcst.getListaRegistro2110drcst()) {
            view.saltaLinha();
            view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI("") + registro.getCodigoItem()
                    + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + registro.getRegistro0200().getDescricao());
            // The item's own figures reuse the same two-column widths as the totals.
            view.inicioNivel(niveis);
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getQuantidade().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna("");
            view.escreveColuna(registro.getValorTotalVendasConsumidor().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorMedioUnitarioVendaConsumidor().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
                       
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getBaseIcmsSTProporcionalVendas().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
                         
            view.inicioLinha();
            view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorDiferencaMaiorBaseIcmsST().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorDiferencaMenorBaseIcmsST().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getAliquotaEfetivaIcms().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorIcmsSTARestituir().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorIcmsSTComplementar().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            // Quantities going to other states or to Simples Nacional buyers are rounded to five
            // places; the money values around them are rounded to two.
            view.escreveColuna(registro.getQuantidadeSaidaOutrosEstadosRessarcimento().setScale(5, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorIcmsOperacoesPropriasSaidaOutrosEstados().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getValorIcmsSTOperacoesSaidaOutrosEstados().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getQuantidadeSaidasDestinadasSimplesNacional().setScale(5, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            view.inicioLinha();
            view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColuna(registro.getTotalCreditosSaidasDesinadasSimplesNacional().setScale(2, RoundingMode.HALF_EVEN));
            view.fimLinha();
            
            // Closes the per-item level before the optional detail tables, each of which opens and
            // closes its own level.
            view.fimNivel();

            // 2112 conversion rows appear only when the item has at least one. Each row writes the
            // quantity with 5, the factor with 6, the converted quantity with 5 and the value with
            // 2 as escreveColuna's second argument.
            Collection<Registro2112drcst> list2112 = registro.getMapRegistro2112().values();
            if (list2112.size()>0) {
                view.saltaLinha();
                view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
                view.saltaLinha();
                view.inicioNivel(new int[]{10,10,10,10,10});
                view.inicioLinha();
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.fimLinha();
                for (Registro2112drcst r : list2112) {
                    view.inicioLinha();
                    view.escreveColuna(r.getQuantidadeVendaConsumidor(),5);
                    view.escreveColuna(r.getUnidadeMedida());
                    view.escreveColuna(r.getFatorConversao(),6);
                    view.escreveColuna(r.getQuantidadeVendaConsumidorConvertida(),5);
                    view.escreveColuna(r.getValorVendaConsumidor(),2);
                    view.fimLinha();
                }
                view.fimNivel();
            }
            
            view.saltaLinha();
            List<Registro2113drcst> list2113 = registro.getListaRegistro2113();
            if (!Util.listNullOrEmpty(list2113)) {
                // Sorting by the operation indicator id puts rows with the same indicator next to
                // each other, so the indicator description below is printed once per group. The
                // sort acts on the list the getter returns.
                list2113.sort((l1,l2) -> Util.compararObjetos(l1.getIndicadorOperacaoDrcst().getId(),
                                l2.getIndicadorOperacaoDrcst().getId()));
                
                // Eleven widths for the eleven titles and the eleven columns written on each row.
                int [] niveisDrcst=new int[]{10,10,20,3,10,5,10,10,10,6,10};
                view.inicioNivel(niveisDrcst);
                view.inicioLinha();
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);                
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.fimLinha();
                
                IndicadorOperacaoSaidaDrcst operacao = null;
                for (Registro2113drcst r : list2113) {
                    // Prints the indicator description before the first row and again each time
                    // the indicator changes from the previous row.
                    if ((operacao==null) || (!operacao.equals(r.getIndicadorOperacaoDrcst()))) {
                        view.escreveTexto(r.getIndicadorOperacaoDrcst().getDescricao());
                    }    
                    operacao = r.getIndicadorOperacaoDrcst();
                    view.inicioLinha();
                    // The note number shown is looked up from the NF-e access key through
                    // UtilNotaFiscal.
                    view.escreveColuna(UtilNotaFiscal.buscarNumeroNotaPorChave(r.getChaveNfe()));
                    // Emission date when present, otherwise the entry date.
                    view.escreveColuna(r.getDataEmissao()!=null ? r.getDataEmissao() : r.getDataEntrada());
                    // The recipient CNPJ is shown when it still has characters after its mask is
                    // removed; otherwise the final consumer's CPF is shown.
                    view.escreveColuna(!Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(r.getCnpjDestinatario())) ? 
                            r.getCnpjDestinatario() : r.getCpfConsumidorFinal());
                    view.escreveColuna(r.getNumeroItem());
                    view.escreveColuna(r.getQuantidade(),5);
                    view.escreveColuna(r.getUnidadeMedida());
                    view.escreveColuna(r.getFatorConversao(),6);
                    view.escreveColuna(r.getQuantidadeConvertida(),5);
                    view.escreveColuna(r.getValorVenda(),2);
                    view.escreveColuna(r.getCfop());
                    view.escreveColuna(r.getValorCreditoMva(),2);
                    view.fimLinha();
                }
                view.fimNivel();
            }
            List<Registro2130drcst> list2130;
            // 2130 rows exist only under a 2120 record. The assignment inside the condition reads
            // the list once, and the table is skipped when that list is null or empty.
            if ((registro.getRegistro2120()!=null) && (!Util.listNullOrEmpty(list2130 = registro.getRegistro2120().getListaRegistro2130drcst()))) {
                list2130.sort((l1,l2) -> Util.compararObjetos(l1.getIndicadorOperacao().getId(),
                                l2.getIndicadorOperacao().getId()));
                
                int [] niveisDrcst=new int[]{};
                view.inicioNivel(niveisDrcst);
                view.inicioLinha();
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
                view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
                view.fimLinha();
                
                // Same grouping as for 2113: the sorted list keeps equal entry indicators
                // together, and a description is printed whenever the indicator changes.
                IndicadorOperacaoEntradaDrcst operacao = null;
                for (Registro2130drcst r : list2130) {
                    if ((operacao==null) || (!operacao.equals(r.getIndicadorOperacao()))) {
                        view.escreveTexto(r.getIndicadorOperacao().getDescricao());
                    }    
                    operacao = r.getIndicadorOperacao();
                    
                    view.inicioLinha();
                    view.escreveColuna(UtilNotaFiscal.buscarNumeroNotaPorChave(r.getChaveNfe()));
                    view.escreveColuna(r.getDataEmissao()!=null ? r.getDataEmissao() : r.getDataEntrada());
                    view.escreveColuna(r.getUnidadeMedida());
                    view.escreveColuna(r.getQuantidadeConvertida(),5);
                    view.escreveColuna(r.getValorMercadoria(),2);
                    view.escreveColuna(r.getCfop());
                    view.escreveColuna(r.getValorBaseOperacaoPropria(),2);
                    view.escreveColuna(r.getAliquotaIcms(),2);
                    view.escreveColuna(r.getValorIcms(),2);
                    view.escreveColuna(r.getValorBaseIcmsST(),2);
                    view.escreveColuna(r.getValorIntegralBaseIcmsST(),2);
                    view.escreveColuna(r.getAliquotaIcmsPagoPorST(),2);
                    view.escreveColuna(r.getAliquotaIcmsEfetivaDaST(),2);
                    // The calculated ST ICMS is the only value in this row written with 3 as
                    // escreveColuna's second argument.
                    view.escreveColuna(r.getValorIcmsSTCalculado(),3);
                    view.escreveColuna(r.getValorIcmsSTNfe(),2);
                    view.fimLinha();
                }
                view.fimNivel();
            }
        }
        
        return view;
    }
    
    /**
     * Appends lists of documents not found or with an invalid status, grouped by model, then type,
     * then series. Within each series the numbers are sorted and joined into one text line. When
     * numbering validation is on, it also writes a message for each of the two types that has no
     * entry at all.
     */
    private UViewer imprimirSaltoDeNumeracao(UViewer view, GeradorSpedFiscalModel geradorSped, LocalDate inicio, LocalDate fim)
            throws UnicoMensagemUsuarioException {
        
        if (view==null) {
            view = criarRelatorio(inicio, fim);
        }
        
        view.saltaLinha();
        view.saltaLinha();
        // groupingBy without a map factory gives no defined order, so models, types and series may
        // print in any order. Only the numbers inside one series are sorted.
        Map<ModeloNotaFiscal, List<DocumentoFiscalSpedNaoEncontrado>> modelos = geradorSped.getDocumentosNaoEncontrados().stream()
                .collect(Collectors.groupingBy(DocumentoFiscalSpedNaoEncontrado::getModelo));
        for (Map.Entry<ModeloNotaFiscal, List<DocumentoFiscalSpedNaoEncontrado>> entryModelo : modelos.entrySet()) {
            Map<TipoDocumentoFiscalSpedNaoEncontrado, List<DocumentoFiscalSpedNaoEncontrado>> tipos = entryModelo.getValue().stream()
                    .collect(Collectors.groupingBy(DocumentoFiscalSpedNaoEncontrado::getTipo));
            for (Map.Entry<TipoDocumentoFiscalSpedNaoEncontrado, List<DocumentoFiscalSpedNaoEncontrado>> entryTipo : tipos.entrySet()) {
                // The heading joins the type's description with the model's description.
                String tituloDocumentos = entryTipo.getKey().getDescricao() + entryModelo.getKey().getDescricao();
                view.escreveTexto(tituloDocumentos);
                Map<String, List<DocumentoFiscalSpedNaoEncontrado>> series = entryTipo.getValue().stream()
                        .collect(Collectors.groupingBy(DocumentoFiscalSpedNaoEncontrado::getSerie));
                for (Map.Entry<String, List<DocumentoFiscalSpedNaoEncontrado>> entrySerie : series.entrySet()) {
                    List<DocumentoFiscalSpedNaoEncontrado> list = entrySerie.getValue();
                    // Sorts each series by document number before joining, so numbers 9, 5 and 7
                    // print as 5, 7, 9.
                    list.sort((l1,l2)-> Util.compararObjetos(l1.getNumeroDocumento(),l2.getNumeroDocumento()));
                    StringBuilder numeros = new StringBuilder();
                    for (DocumentoFiscalSpedNaoEncontrado numero : list) {
                        // The separator goes between numbers only, never before the first; three
                        // numbers give two separators.
                        if (numeros.length()>0) {
                            numeros.append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));                            
                        }
                        numeros.append(numero.getNumeroDocumento());
                    }
                    // One line per series: a label, the series key, another label, then the joined
                    // numbers.
                    view.escreveTextoSemFundo(
                            new StringBuilder()
                            .insert(0, FinalizadorMap.IiIIiiiiiiIiiI(""))
                            .append(entrySerie.getKey())
                            .append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
                            .append(numeros)
                            .toString());
                }
                view.saltaLinha();
                view.saltaLinha();
            }
        }
        // These two checks look at the whole list rather than each group. One message is written
        // when no NAO_ENCONTRADO entry exists, and another when no STATUS_INVALIDO entry exists.
        if (geradorSped.isValidarSaltoNumeracao()) {
            boolean teste = geradorSped.getDocumentosNaoEncontrados().stream()
                .anyMatch( d -> TipoDocumentoFiscalSpedNaoEncontrado.NAO_ENCONTRADO.equals(d.getTipo()));
            if (!teste) {
                view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));
                view.saltaLinha();
            }
            teste = geradorSped.getDocumentosNaoEncontrados().stream()
                .anyMatch( d -> TipoDocumentoFiscalSpedNaoEncontrado.STATUS_INVALIDO.equals(d.getTipo()));

            if (!teste) {
                view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
                view.saltaLinha();
            }            
        }
        return view;
    }    
    
    /**
     * Appends the 1601 section. Entries are grouped by entity and intermediary; each group is
     * preceded by those parties' codes and names from the 0150 records and followed by a bold
     * totals row.
     */
    private UViewer imprimir1601(UViewer view, GeradorSpedFiscalModel geradorSped, LocalDate inicio, LocalDate fim)
            throws UnicoMensagemUsuarioException {
        
        if (view==null) {
            view = criarRelatorio(inicio, fim);
            view.inicioTitulo();
            view.escreveTituloSemFundo("",false);
            
            view.fimTitulo();
            view.inicioLinha();
            view.escreveColuna(" ");
            view.fimLinha();
        } else {
            //linhas em branco
            view.saltaLinha();
            view.saltaLinha();
            view.saltaLinha();
        }

        atualizarStyleFont(view, Font.BOLD);
        view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));        
        atualizarStyleFont(view, Font.NORMAL);
        
        view.saltaLinha();
        view.saltaLinha();

        // Sorts the list returned by getImpressoes1601 in place, passing entity codes and then
        // intermediary codes to Util.compararObjetos. The grouping below reads this sorted list.
        geradorSped.getImpressoes1601().sort((i1,i2) -> Util.compararObjetos(
                        i1.getCodigoEntidade(), i2.getCodigoEntidade(),
                        i1.getCodigoIntermediador(), i2.getCodigoIntermediador()));
        
        // Index of 0150 records by code, skipping null records and empty codes. Collectors.toMap
        // throws IllegalStateException if two records share a code.
        Map<String, Registro0150> registros0150 = geradorSped.getRegistros0150().values().stream()
                .filter(item-> (item != null) && (!Util.stringNullOrEmpty(item.getCodigo())))
                .collect(Collectors.toMap(Registro0150::getCodigo, Function.identity()));
               
        // The group key is built from the entity and intermediary codes. LinkedHashMap::new keeps
        // the groups in the order their first entry appears in the sorted list.
        for (Map.Entry<String, List<ImpressaoRegistro1601>> entryOrigem : geradorSped.getImpressoes1601().stream()
                .collect(Collectors.groupingBy(i -> new StringBuilder().append(i.getCodigoEntidade()).append("").append(i.getCodigoIntermediador()).toString(), LinkedHashMap::new, Collectors.toList()))
                .entrySet()) {
            List<ImpressaoRegistro1601> documentos = entryOrigem.getValue();
            // Within a group, documents are ordered by passing date, first origin and its number
            // to Util.compararObjetos, in that order.
            documentos.sort((i1,i2)-> Util.compararObjetos(i1.getData(), i2.getData(), i1.getPrimeiraOrigem(), i2.getPrimeiraOrigem(), i1.getNumeroPrimeiraOrigem(), i2.getNumeroPrimeiraOrigem()));
            // groupingBy never yields an empty group, so get(0) always finds an entry. Each party
            // line is written only when its code is non-empty and found in the index.
            adicionarTextoEntidade(view, documentos.get(0).getCodigoEntidade(), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), registros0150);
            adicionarTextoEntidade(view, documentos.get(0).getCodigoIntermediador(), FinalizadorMap.IiIIiiiiiiIiiI(""), registros0150);  
            
            // Eight widths for the eight titles and the eight columns written on each document row
            // and on the totals row.
            view.inicioNivel(new int[]{11,28,18,10,12,10,10,10});
            view.inicioTitulo();
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
            view.escreveTitulo("",true);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
            view.fimTitulo();
            // Per-group sums, restarted for every group; for example, two rows with products 10.00
            // and 5.50 give 15.50 in the totals row.
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal produtos = BigDecimal.ZERO;
            BigDecimal servicos = BigDecimal.ZERO;
            BigDecimal outros = BigDecimal.ZERO;
            for (ImpressaoRegistro1601 outro : documentos) {
                view.inicioLinha();
                view.escreveColuna(outro.getPrimeiraOrigem());
                view.escreveColuna(outro.getNumeroPrimeiraOrigem());
                // A document with no type gets an empty type column instead of a description.
                view.escreveColuna(outro.getTipo()!=null? outro.getTipo().getDescricao() : "");
                view.escreveColuna(outro.getData());                
                view.escreveColuna(outro.getProdutos());
                view.escreveColuna(outro.getServicos());
                view.escreveColuna(outro.getOutros());
                view.escreveColuna(outro.getValor());                
                view.fimLinha();
                total=total.add(outro.getValor());
                produtos = produtos.add(outro.getProdutos());
                servicos = servicos.add(outro.getServicos());
                outros = outros.add(outro.getOutros());
            }
            // The totals row is bold and shaded, and the font returns to normal before the level
            // is closed.
            atualizarStyleFont(view, Font.BOLD);
            view.inicioLinha();
            view.escreveColunaComFundo("");
            view.escreveColunaComFundo("");
            view.escreveColunaComFundo("");
            view.escreveColunaComFundo(FinalizadorMap.IiIIiiiiiiIiiI(""));
            view.escreveColunaComFundo(produtos);
            view.escreveColunaComFundo(servicos);
            view.escreveColunaComFundo(outros);
            view.escreveColunaComFundo(total);
            view.fimLinha();
            atualizarStyleFont(view, Font.NORMAL);
            
            view.fimNivel();
            view.saltaLinha();
        }            
        
        return view;
    }

    /**
     * Appends the presumed credit section. It writes a summary of eight values, then an optional
     * detail table of credited items in a smaller font with a footer of sums, then the lists of
     * ignored purchases and sales.
     */
    private UViewer imprimirCreditoPresumido(UViewer view, GeradorSpedFiscalModel geradorSped, LocalDate inicio, LocalDate fim)
            throws UnicoMensagemUsuarioException {
        
        if (view==null) {
            view = criarRelatorio(inicio, fim);
            view.inicioTitulo();
            view.escreveTituloSemFundo("",false);
            
            view.fimTitulo();
            view.inicioLinha();
            view.escreveColuna(" ");
            view.fimLinha();
        } else {
            //linhas em branco
            view.saltaLinha();
            view.saltaLinha();
            view.saltaLinha();
        }
        
        atualizarStyleFont(view, Font.BOLD);
        view.escreveTexto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));        
        atualizarStyleFont(view, Font.NORMAL);
        
        // Same three-column label/value/filler layout as the special regime calculation.
        view.inicioNivel(new int[]{35,10,55});
        view.inicioTitulo();
        view.escreveTituloSemFundo("",false);
        view.escreveTituloSemFundo(" ",true);
        view.escreveTituloSemFundo(" ",true);
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getComprasTotal(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getAliquotaMediaVenda(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getDeducoes(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getIcmsTotal(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getCreditoPresumido(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getCreditoPresumidoPeriodoAnterior(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(FinalizadorMap.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getCreditoTotal(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.inicioLinha();
        view.escreveColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        view.escreveColuna(geradorSped.getCreditoPresumido().getSaldoCredorProximoPeriodo(),2);
        view.escreveColuna("");
        view.fimLinha();
        
        view.fimNivel();
        view.saltaLinha();
        view.saltaLinha();

        // The item table is printed only when there is at least one credited item.
        if (geradorSped.getCreditoPresumido().getCreditosRelatorio().size()>0) {
            view.saltaLinha();
            atualizarStyleFont(view, Font.BOLD);
            view.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));
            atualizarStyleFont(view, Font.NORMAL);        
            view.saltaLinha();
    
            // Keeps the current font so it can be restored after the table; the item rows use the
            // same base font at size 7.
            Font font = view.getFonte();
            Font item = new Font(font.getBaseFont(), 7, Font.NORMAL);        
            view.setFonte(item);
    
            view.inicioNivel(new int[]{15,18,60,8,15,8,12,12});
            view.inicioTitulo();
            view.escreveTitulo("",false);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo("",false);
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),true);
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),true);                
            
            // Items are sorted by product name, acting on the list returned by
            // getCreditosRelatorio.
            geradorSped.getCreditoPresumido().getCreditosRelatorio().sort((i1, i2) -> Util.compararObjetos(
                            i1.getNomeProduto(), i2.getNomeProduto()));
            
            // outros collects the item totals, impostos the ICMS and creditos the presumed credit,
            // all starting from zero.
            BigDecimal creditos = BigDecimal.ZERO;
            BigDecimal impostos = BigDecimal.ZERO;
            BigDecimal outros = BigDecimal.ZERO;
            for (CreditoPresumidoItemRelatorio outro : geradorSped.getCreditoPresumido().getCreditosRelatorio()) {
                view.inicioLinha();
                view.escreveColuna(outro.getNumeroNotaFiscal());
                view.escreveColuna(outro.getCodigoProduto());
                view.escreveColuna(outro.getNomeProduto());
                view.escreveColuna(outro.getCfop());
                view.escreveColuna(outro.getTotal(),2);
                view.escreveColuna(outro.getAliquotaIcms(),2);
                view.escreveColuna(outro.getIcms(),2);
                view.escreveColuna(outro.getCreditoPresumido(),2);
                view.fimLinha();
                creditos = creditos.add(outro.getCreditoPresumido());
                impostos = impostos.add(outro.getIcms());
                outros = outros.add(outro.getTotal());
            }
            // Footer positions 5, 7 and 8 match the total, ICMS and credit columns of each row,
            // counting from 1; position 1 holds the label.
            view.inicioRodape();
            view.escreveRodape(1, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            view.escreveRodape(5, outros);
            view.escreveRodape(7, impostos);
            view.escreveRodape(8, creditos);
            view.fimRodape();
            
            
            view.fimNivel();
            view.saltaLinha();
            // Restores the font saved before the table so later sections do not print at size 7.
            view.setFonte(font);
        }
        
        // Ignored purchases and sales are printed whether or not the item table appeared; each
        // call writes nothing for an empty map.
        imprimirCreditoPresumidoItensIgnorados(view, FinalizadorMap.IiIIiiiiiiIiiI(""), geradorSped.getCreditoPresumido().getComprasIgnoradas());
        imprimirCreditoPresumidoItensIgnorados(view, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), geradorSped.getCreditoPresumido().getVendasIgnoradas());

        view.saltaLinha();
        return view;
    }

    /**
     * Prints a titled three-column list of ignored items, or nothing when the map is empty. Only
     * the map's values are used, copied into a list and sorted by CFOP and then product name.
     */
    private void imprimirCreditoPresumidoItensIgnorados(UViewer view, String texto, Map<String, CreditoPresumidoItemIgnoradoRelatorio> itens) {
        if (!itens.isEmpty()) {
            view.saltaLinha();
            atualizarStyleFont(view, Font.BOLD);
            view.escreveTexto(texto);        
            atualizarStyleFont(view, Font.NORMAL);   
            view.saltaLinha();
            
            view.inicioNivel(new int[]{5,20,75});
            view.inicioTitulo();
            view.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),false);
            view.escreveTitulo("",false);
            
            ArrayList<CreditoPresumidoItemIgnoradoRelatorio> list = new ArrayList<>(itens.values());
            list.sort((l1,l2) -> Util.compararObjetos(l1.getCfop(),l2.getCfop(),l1.getNomeProduto(),l2.getNomeProduto()));
            
            for (CreditoPresumidoItemIgnoradoRelatorio item : list) {
                view.inicioLinha();
                view.escreveColuna(item.getCfop());
                view.escreveColuna(item.getCodigoProduto());
                view.escreveColuna(item.getNomeProduto());
                view.fimLinha();
            }
            
            view.fimNivel();
        }
    }

    /**
     * Creates and starts a report with a fixed title, a single-width level, and the start and end
     * dates as parameters. It is used by the sections that may be the first to run.
     */
    private UViewer criarRelatorio(LocalDate inicio, LocalDate fim)
            throws UnicoMensagemUsuarioException {
        UViewer view = new UViewer(new SaidaRelatorio(1, null), FinalizadorMap.IiIIiiiiiiIiiI(""), new int[]{1});
        view.inicioRelatorio();
        view.escreveParametro(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), inicio);
        view.escreveParametro(FinalizadorMap.IiIIiiiiiiIiiI(""), fim);
        return view;
    }
    
    /**
     * Writes one text line with the label and the 0150 record's code and name. Nothing is written
     * when the code is null or empty, or when it has no record in the index.
     */
    private void adicionarTextoEntidade(UViewer view, String codigo, String texto, Map<String,Registro0150> registros0150) {
        if (!Util.stringNullOrEmpty(codigo)) {
            Registro0150 registro = registros0150.get(codigo);
            if (registro!=null) {
                view.escreveTexto(texto + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + registro.getCodigo() + FinalizadorMap.IiIIiiiiiiIiiI("") + registro.getNome());
            }
        }
    }
    
    /**
     * Sets the style on the Font returned by getFonte and hands it back through setFonte, so text
     * written afterwards uses that style until the next change. Callers pair each BOLD with a
     * later NORMAL.
     */
    private void atualizarStyleFont(UViewer view, int i) {
        Font f = view.getFonte();
        f.setStyle(i);
        view.setFonte(f);
    }          
    

}
