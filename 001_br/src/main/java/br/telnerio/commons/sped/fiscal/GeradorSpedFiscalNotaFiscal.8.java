package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    private final int tipoSped;

    private final GeradorSpedFiscal geradorSpedFiscal;

    /*
     * Creates the fiscal document record (C100, C500, D500 or D700) for the current row and
     * attaches its complementary information before processing it.
     */
    private void geraNotas(Sql sql, Class<? extends RegistroDocumentoFiscal> registroClass,
                           ModeloNotaFiscal tipoNotaFiscal, Filial filial,
                           boolean isContribuintePisCofins) throws UnicoMensagemUsuarioException {
        Long idNotaFiscal = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String informacoesComplementares = new StringBuilder().insert(0, sql.getString(Bill.IiIIiiiiiiIiiI(""))).append(" ")
                .append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))).toString();
        RegistroDocumentoFiscal notaFiscal = null;
        if (registroClass.equals(RegistroC100.class)) {
            notaFiscal = new RegistroC100(getModel().getDataFinal(), isContribuintePisCofins);
            getModel().getRegistrosC100().put(getModel().getNextC100(), (RegistroC100) notaFiscal);
            ((RegistroC100) notaFiscal).setUf(sql.getString(Bill.IiIIiiiiiiIiiI("")));
            notaFiscal.setIdNotaFiscal(idNotaFiscal);

        } else if (registroClass.equals(RegistroC500.class)) {
            notaFiscal = new RegistroC500();
            getModel().getRegistrosC500().put(idNotaFiscal, (RegistroC500) notaFiscal);
            notaFiscal.setIdNotaFiscal(idNotaFiscal);
            if (!informacoesComplementares.trim().equals("") && (tipoSped == 2
                    || getModel().getPerfil() != PerfilArquivo.PERFIL_C)) {
                geradorSpedFiscal.processarInformacoesComplementares(idNotaFiscal, informacoesComplementares);
                notaFiscal.setDescricaoInformacaoComplementar(informacoesComplementares);
            }

        } else if (registroClass.equals(RegistroD500.class)) {
            notaFiscal = new RegistroD500();
            getModel().getRegistrosD500().put(idNotaFiscal, (RegistroD500) notaFiscal);
            notaFiscal.setIdNotaFiscal(idNotaFiscal);
            if (!informacoesComplementares.trim().equals("") && (tipoSped == 2
                    || getModel().getPerfil() != PerfilArquivo.PERFIL_C)) {
                geradorSpedFiscal.processarInformacoesComplementares(idNotaFiscal, informacoesComplementares);
                notaFiscal.setDescricaoInformacaoComplementar(informacoesComplementares);
            }

        } else if (registroClass.equals(RegistroD700.class)) {
            notaFiscal = new RegistroD700();
            getModel().getRegistrosD700().put(idNotaFiscal, (RegistroD700) notaFiscal);
            notaFiscal.setIdNotaFiscal(idNotaFiscal);
            if (!informacoesComplementares.trim().equals("") && (tipoSped == 2
                    || getModel().getPerfil() != PerfilArquivo.PERFIL_C)) {
                geradorSpedFiscal.processarInformacoesComplementares(idNotaFiscal, informacoesComplementares);
                notaFiscal.setDescricaoInformacaoComplementar(informacoesComplementares);
            }

        }

        if (notaFiscal != null) {
            processarRegistroC100(sql, registroClass, tipoNotaFiscal, notaFiscal, null, filial);
        }

    }

}
