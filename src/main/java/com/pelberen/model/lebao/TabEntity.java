package com.pelberen.model.lebao;

public class TabEntity {
}
