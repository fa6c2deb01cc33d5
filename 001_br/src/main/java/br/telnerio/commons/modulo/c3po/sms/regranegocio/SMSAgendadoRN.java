/*
 * Business rules for scheduled SMS jobs, built on an SMSAgendadoDAO passed to the common base
 * class. Jobs are looked up by a schedule name derived from their id, and the DAO supplies the
 * list of scheduled users. getMensagemUsuario turns a job's status, end date, owning user and
 * error details into display text.
 */
package br.telnerio.commons.modulo.c3po.sms.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SMSAgendadoCommonRN;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.c3po.sms.dao.SMSAgendadoDAO;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import java.util.List;

public class SMSAgendadoRN extends SMSAgendadoCommonRN {

    public SMSAgendadoRN() {
        super(new SMSAgendadoDAO());
    }

    /**
     * Instances come from the shared PoolRegraNegocio rather than being created directly.
     */
    public static SMSAgendadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(SMSAgendadoRN.class);
    }

    /**
     * Converts the id with getSchedName and searches by that name, so it only finds jobs
     * registered under the name that method produces.
     */
    public SMSAgendado buscaSMSAgendado(Long id) {
        return this.buscaAgendamento(getSchedName(id));
    }

    @Override
    public List<SMSAgendado> buscaUsuariosAgendados() {
        return this.getDao().buscaUsuariosAgendados();
    }

    /**
     * A null job gets a fixed text. For any other job, the user is looked up before the status is
     * checked, even for statuses that never use it.
     */
    public String getMensagemUsuario(SMSAgendado sms) {
        String mensagem = "";
        if (sms != null) {

            Usuario usuario = UsuarioRN.getInstance().buscarPorId(sms.getIdUsuario());
            if (sms.getStatus() == StatusAgendamento.ATIVO) {

                // An end date takes precedence over the user. The same timestamp is formatted
                // twice, with two different patterns, and the results are joined by fixed texts.
                if (sms.getDataFimExecucao() != null) {
                    mensagem = new StringBuilder().insert(0, NotasConsultadas.IiIIiiiiiiIiiI("")).append(Util.localDateTime2String(sms.getDataFimExecucao(), "")).append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(Util.localDateTime2String(sms.getDataFimExecucao(), NotasConsultadas.IiIIiiiiiiIiiI(""))).toString();
                } else if (usuario != null) {
                    // For an active job with no end date and user code 12, the text holds 12
                    // followed by the user's name and phone, each preceded by a fixed separator.
                    mensagem = new StringBuilder().insert(0, LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(usuario.getCodigo()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(usuario.getNome()).append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(usuario.getCelular()).toString();

                } else {
                    mensagem = NotasConsultadas.IiIIiiiiiiIiiI("");
                }

            } else if (sms.getStatus() == StatusAgendamento.FALHOU) {
                if (usuario != null) {
                    // For failed jobs, the stored error details take the place of the phone.
                    // Without a user, only the details remain between the fixed texts.
                    mensagem = new StringBuilder().insert(0, LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(usuario.getCodigo()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(usuario.getNome()).append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(sms.getErroDetalhes()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString();
                } else {
                    mensagem = new StringBuilder().insert(0, LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(sms.getErroDetalhes()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString();
                }
            } else {
                // Any status other than ATIVO or FALHOU gets a single fixed text.
                mensagem = LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("");
            }
        } else {
            mensagem = NotasConsultadas.IiIIiiiiiiIiiI("");
        }
        return mensagem;
    }

    /**
     * Appends a fixed suffix to the id. A null id gives the word null followed by that suffix,
     * because StringBuilder appends a null object as that word.
     */
    public String getSchedName(Long id) {
        return new StringBuilder().append(id).append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).toString();
    }

    /**
     * The cast holds because the constructor passes an SMSAgendadoDAO to the base class.
     */
    @Override
    protected SMSAgendadoDAO getDao() {
        return (SMSAgendadoDAO) super.getDao();
    }
}
