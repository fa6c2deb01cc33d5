/*
 * Looks up a taxpayer record for a given document number and returns it through getContribuinte.
 * processar first resolves the state by id and asks NfeManagerView for the state registry entry.
 * If nothing was found and the person type is not FISICA, it falls back to the
 * ConsultarContribuinteReceitaWS web query. It reports failure only when neither source produced a
 * Contribuinte. On success, terminarProcesso pauses and then closes the window.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.receitaws.ConsultarContribuinteReceitaWS;
import br.telnerio.commons.core.receitaws.pojo.ReceitaConsultaContribuinte;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.util.JanelaProcesso;

public class JanelaProcessoConsultaContribuinte extends JanelaProcesso
{

  private Long idEstado;
  
  private String cnpj;
  
  private TipoPessoa tipoPessoa;

  /**
   * Stays null until one of the two lookups returns a record; processar's final check and
   * getContribuinte both read this field.
   */
  private Contribuinte contribuinte;


  JanelaProcessoConsultaContribuinte(Long pIdEstado, String pCnpj, TipoPessoa pTipoPessoa)
  {
    super(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
    this.idEstado = pIdEstado;
    this.cnpj = pCnpj;
    this.tipoPessoa = pTipoPessoa;
  }

  protected boolean processar()
  {
    Estado estado;
    // Without a state id, the state lookup is skipped entirely, and only the web query can fill
    // the result.
    if (idEstado != null) {
      try {
        if( ( estado = EstadoRN.getInstance().buscarPorId(idEstado) ) == null ) {
          logar(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
          return false;
        }
        logar(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        contribuinte = NfeManagerView.getInstance().consultaCadastro(cnpj, estado.getCodigo());
        logar(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
      } catch (UnicoMensagemUsuarioException e) {
        logar(e.getMensagemSemCodigoDeErro());
      }
    }

    // A null tipoPessoa also passes this test, so the fallback runs for it too.
    if (contribuinte == null && !TipoPessoa.FISICA.equals(tipoPessoa)) {
      logar(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
      ConsultarContribuinteReceitaWS consultaReceitaws = new ConsultarContribuinteReceitaWS();
      ReceitaConsultaContribuinte receitaContribuinte;
      if( ( receitaContribuinte = consultaReceitaws.consultar(cnpj) ) != null ) {
        logar(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        contribuinte = receitaContribuinte.getContribuinte();
      }
    }

    if (contribuinte == null) {
      logar(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
      return false;
    }

    return true;
  }

  protected void terminarProcesso()
  {
    super.terminarProcesso();
    // The window disposes itself only on success; after a failure it stays open.
    if (isSucesso()) {
      Util.espera(0x4FFB & 0x3FA4);
      dispose();
    }
  }

  /**
   * Returns null when processar failed or has not run.
   */
  public Contribuinte getContribuinte()
  {
    return contribuinte;
  }

}
