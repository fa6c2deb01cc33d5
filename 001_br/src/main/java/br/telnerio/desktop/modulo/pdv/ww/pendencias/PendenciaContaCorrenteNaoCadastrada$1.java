package br.telnerio.desktop.modulo.pdv.ww.pendencias;
