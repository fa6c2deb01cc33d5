package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

/**
 * Retorno da consulta de uma DPS pela sua chave: os mesmos dados do retorno da emissao (idDps,
 * chaveAcesso da NFS-e gerada, alertas e erros).
 */
public class ConsultaDPSResponse extends DPSResponse
{
}
