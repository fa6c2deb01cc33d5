package br.telnerio.commons.core.documentosfiscais.gnre;

import br.telnerio.commons.core.documentosfiscais.common.Transmissor;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ConsultaConfigUf;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.RetornoLote;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.List;

public interface TransmissorGnre extends Transmissor {

    /**
     * Método que consulta os dados de configuração disponíveis para consulta da UF
     * informada, e de acordo com o código de receita informado.
     *
     * @param uf      UF no qual se deseja consultar as configurações de receita
     * @param receita Código de receita no qual se deseja consultar as configurações
     * @return Objeto contendo as configurações
     */
    ConsultaConfigUf consultarConfigUf(String uf, Integer receita) throws UnicoMensagemUsuarioException;

    /**
     * Método que envia um lote de guias para GNRE
     *
     * @param guias Lista de guias GNre
     * @return Objeto contendo os dados de recibo
     */
    RetornoLote enviarLote(List<GuiaGnre> guias) throws UnicoMensagemUsuarioException;

    /**
     * Método que consulta um recibo de envio de lote para GNRE
     *
     * @param recibo Número de recibo retornado para guias que forão enviadas anteriormente
     * @return Objeto contendo a informação do recibo
     */
    ResultadoLote consultarRecibo(Long recibo) throws UnicoMensagemUsuarioException;
}
