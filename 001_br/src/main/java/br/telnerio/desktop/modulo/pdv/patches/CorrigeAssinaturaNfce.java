/*
 * Re-signs the authorized NFC-e XML stored on operations in a chosen period when that XML lacks
 * one of two expected markers. The dialog's lazily built period component supplies the query
 * dates. On save, corrigir selects matching operation ids for the current filial, or for every
 * filial of its empresa. It loads each operation and, where a marker is missing, deserializes the
 * XML into NfeDistribuicao, signs its inner NF-e XML with one shared TransmissorNfe, serializes it
 * back and saves the operation. The confirmation message appears only if the whole pass ends
 * without an exception.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import javax.swing.JPanel;

/**
 * The suppressed warning concerns the byte-to-String and String-to-byte conversions in corrigir,
 * which use the platform default charset, so stored XML is decoded and re-encoded with whatever
 * charset the running JVM defaults to.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class CorrigeAssinaturaNfce extends UnicoDialog {

    private UnicoPeriodoComponente textPeriodo;

    public CorrigeAssinaturaNfce() {
        super(GeraHelpSet.IIiiIiiiiIIii(""));
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel painelPain = new UnicoFormPanel();
        UnicoForm gridRodape = new UnicoForm("");

        gridRodape.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                GeraHelpSet.IIiiIiiiiIIii(""), getTextPeriodo(), 20, 0, false, false);

        painelPain.add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), gridRodape, true);

        return painelPain;
    }

    public UnicoPeriodoComponente getTextPeriodo() {
        // Built on first use so the panel from criarContentPanel and the query in corrigir read
        // the same component; it starts on the first and last day of the current month.
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();
            textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return textPeriodo;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // corrigir runs before the message, so an exception from it skips the confirmation, while
        // operations saved before the failure stay saved.
        corrigir();
        MensagemSistema.showMensagemInformacao(GeraHelpSet.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
    }

    private void corrigir() throws UnicoMensagemUsuarioException {
        Filial filial = Contexto.getInstance().getFilial();
        TransmissorNfe transmissor = TransmissorNfeFactory.getTransmissorNfe(filial, true);
        Sessao sessao = Contexto.getInstance().getSessao();
        USelect select = new USelect(GeraHelpSet.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
        select.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii("")));
        select.add(new Referencia(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
        select.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii("")));
        // Both period bounds are inclusive, so operations on the first and last chosen day are
        // selected.
        select.add(new Condicao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getTextPeriodo().getDataInicial()));
        select.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getTextPeriodo().getDataFinal()));
        select.add(new Condicao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), Operador.IGUAL, 1));
        select.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, new Integer[] { StatusNfce.AUTORIZADA.getId(), StatusNfce.AUTORIZADA_COM_PENDENCIA.getId() }));
        // With an empresa id on the filial the search widens to the codes of every filial of that
        // empresa; otherwise only the current filial's code is matched.
        if (!Util.longNullOuZero(filial.getIdEmpresa())) {
            List<Filial> filiais = FilialRN.getInstance().getFiliaisPorEmpresa(filial.getIdEmpresa());
            // Codes are copied in list order into an array of the list's size, so an empresa with
            // no filiais gives an empty array to the CONTIDO_EM condition.
            String[] filiaisCodigos = new String[filiais.size()];
            int i = 0;
            while (i < filiais.size()) {
                filiaisCodigos[i] = filiais.get(i).getCodigo();
                i++;
            }
            select.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, filiaisCodigos));
        } else {
            select.add(new Condicao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), Operador.IGUAL, filial.getCodigo()));
        }
        select.add(new Ordem(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
        Sql sql = new Sql(select);
        sql.executaQuery();
        NfeDistribuicao nfce = null;
        Operacao operacao = null;
        while (sql.next()) {
            // Each row supplies only an id; the full operation is loaded separately, and one
            // without an authorized XML is skipped untouched.
            operacao = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
            if (operacao.getXmlNfceAutorizado() == null) {
                continue;
            }
            String xml = new String(operacao.getXmlNfceAutorizado());
            int indiceInicio = xml.indexOf(GeraHelpSet.IIiiIiiiiIIii(""));
            // The end marker is searched from the start marker's position; when the start marker
            // is absent indiceInicio is -1, which String.indexOf treats as zero, so the whole text
            // is searched.
            int indiceFim = xml.indexOf(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), indiceInicio);
            // Only re-sign when both markers are not found
            if (indiceInicio == -1 || indiceFim == -1) {
                nfce = (NfeDistribuicao) XStreamUtil.toObject(xml, new Class[] { NfeDistribuicao.class });

                nfce.setNfeXML(transmissor.assinarNfe(nfce.getNfeXML()));

                operacao.setXmlNfceAutorizado(XStreamUtil.toXml(nfce, false, new Class[] { NfeDistribuicao.class }).getBytes());
                // Each operation is saved right after re-signing, so a failure on a later row
                // leaves earlier rows already rewritten.
                OperacaoRN.getInstance().alterar(operacao, sessao);
            }
        }
        sql.close();
    }
}
