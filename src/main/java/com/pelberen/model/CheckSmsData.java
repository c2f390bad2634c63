package com.pelberen.model;

public class CheckSmsData {
}
